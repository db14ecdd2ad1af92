/*
 * Pages a fixed list of emoji grids in a ViewPager, adding each grid's view to the container when
 * its page is created and removing it when the page is destroyed.
 */
package com.lanmeza.mqttchat.plugins.smileys.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmeza.mqttchat.plugins.smileys.view.EmojiconGridView;

import java.util.List;

public class EmojisPagerAdapter extends PagerAdapter {

	public List<EmojiconGridView> views;

	public EmojisPagerAdapter(List<EmojiconGridView> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position).view;
		((ViewPager) container).addView(v, 0);
		return v;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself, so an identity comparison matches a page to its
		// view.
		return arg1 == arg0;
	}
}
