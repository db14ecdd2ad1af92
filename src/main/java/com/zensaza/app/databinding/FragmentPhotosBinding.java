package com.zensaza.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of R.layout.fragment_photos: the top and new tabs over the pager that holds the two photo
 * lists.
 */
public abstract class FragmentPhotosBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout ftabs;

  @NonNull
  public final ViewPager pager;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected FragmentPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout ftabs, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ftabs = ftabs;
    this.pager = pager;
  }
}
