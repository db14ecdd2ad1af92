package com.zensaza.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zensaza.app.view.DotsIndicator;

/**
 * Typed holder for the views of R.layout.activity_viewer, shared by the three photo viewers: the
 * toolbar, the pager of photo pages and its dots indicator.
 */
public abstract class ActivityViewerBinding extends ViewDataBinding {
  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotsIndicator indicator, ViewPager2 pager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.pager = pager;
    this.toolbar = toolbar;
  }
}
