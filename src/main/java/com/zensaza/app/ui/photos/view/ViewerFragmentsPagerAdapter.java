/*
 * Builds one PhotoViewerFragment per photo for the viewer pager and remembers each created
 * fragment by position. The activity uses these to reach the current page's view when it finishes.
 */
package com.zensaza.app.ui.photos.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zensaza.app.models.Photo;

import java.util.HashMap;
import java.util.List;

public class ViewerFragmentsPagerAdapter extends FragmentStateAdapter {

    private List<Photo> mData;

    /**
     * Filled in createFragment; when a position is created again, the new fragment replaces the
     * earlier one.
     */
    private final HashMap<Integer, Fragment> mapFragments;

    public ViewerFragmentsPagerAdapter(FragmentActivity fm, List<Photo> data) {
        super(fm);
        this.mData = data;
        mapFragments = new HashMap<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(mData.get(position));
        this.mapFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Reads the list passed in, which is held by reference rather than copied.
        return mData.size();
    }

    public HashMap<Integer, Fragment> getMapFragments(){
        return this.mapFragments;
    }


}
