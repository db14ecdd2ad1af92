package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for the views of R.layout.activity_top_bar: the toolbar, the included top list
 * with the user avatar, the progress layout and the pack grid. topViewLayout holds the binding of
 * the included layout, not a View.
 */
public abstract class ActivityTopBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView topBarPacks;

  @NonNull
  public final IncludeTopListLayoutBinding topViewLayout;

  protected ActivityTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout prLayout, Toolbar toolbar, RecyclerView topBarPacks,
      IncludeTopListLayoutBinding topViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prLayout = prLayout;
    this.toolbar = toolbar;
    this.topBarPacks = topBarPacks;
    this.topViewLayout = topViewLayout;
  }
}
