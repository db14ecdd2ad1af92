/*
 * The top-photos page: the shared grid from PhotosFragmentParent, with order set to 1 in onCreate,
 * before the view exists.
 */
package com.zensaza.app.ui.main.fragments.photos;

import android.os.Bundle;

public class TopPhotosFragment extends PhotosFragmentParent {

    public static TopPhotosFragment newInstance(){
        return new TopPhotosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = 1;
    }
}
