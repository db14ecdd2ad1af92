/*
 * Supplies one UsersSliderFragment per User in the given list to a ViewPager2, and records each
 * created fragment by position so the host activity can later reach a page's view.
 */
package com.zensaza.app.ui.slider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zensaza.app.models.User;

import java.util.HashMap;
import java.util.List;

/*
 * Fragment Pager Adapter
 */

public class SliderFragmentsPagerAdapter extends FragmentStateAdapter {

    private List<User> mData;

    /**
     * Keyed by adapter position; a second creation for the same position overwrites the entry, and
     * no entry is ever removed here.
     */
    private final HashMap<Integer, Fragment> mapFragments;

    public SliderFragmentsPagerAdapter(FragmentActivity fa, List<User> data) {
        super(fa);
        this.mData = data;
        mapFragments = new HashMap<>();
    }

    @Override
    public Fragment createFragment(int position) {
        UsersSliderFragment usersSliderFragment = UsersSliderFragment.newInstance(mData.get(position));
        getMapFragments().put(position, usersSliderFragment);
        return usersSliderFragment;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public HashMap<Integer, Fragment> getMapFragments() {
        return mapFragments;
    }
}
