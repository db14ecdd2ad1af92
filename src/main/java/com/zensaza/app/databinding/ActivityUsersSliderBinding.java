package com.zensaza.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Typed holder for the views of R.layout.activity_users_slider: the toolbar and the pager of
 * user pages.
 */
public abstract class ActivityUsersSliderBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityUsersSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.toolbar = toolbar;
  }
}
