package com.lanmeza.mqttchat.tools.picture_viewer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanmeza.mqttchat.tools.picture_viewer.view.PhotoFragment;

/**
 * One PhotoFragment page per photo URL.
 */
public class SlidePagerAdapter extends FragmentStatePagerAdapter {
    public String[] photos;

    public SlidePagerAdapter(FragmentManager fm, String[] photos) {
        super(fm);
        this.photos = photos;
    }

    @Override
    public Fragment getItem(int position) {
        return new PhotoFragment(photos[position]);
    }

    @Override
    public int getCount() {
        return photos.length;
    }
}
