/*
 * A PhotosFragmentParent with order 0, which DataSource maps to the new-photos list.
 */
package com.zensaza.app.ui.main.fragments.photos;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class NewPhotosFragment extends PhotosFragmentParent {

    public NewPhotosFragment() {
        // Required empty public constructor

    }

    public static NewPhotosFragment newInstance() {
        return new NewPhotosFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = 0;
    }

}
