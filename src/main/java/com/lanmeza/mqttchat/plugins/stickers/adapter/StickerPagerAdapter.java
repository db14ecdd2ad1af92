/*
 * Serves a fixed list of prebuilt StickerGridView pages to a ViewPager, adding each page's view
 * when the pager needs it and removing it when the page leaves.
 */
package com.lanmeza.mqttchat.plugins.stickers.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmeza.mqttchat.plugins.stickers.view.StickerGridView;

import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {

    public List<StickerGridView> views;

    public StickerPagerAdapter(List<StickerGridView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough here.
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position).view;
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
