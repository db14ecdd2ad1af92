package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of R.layout.activity_top_bar: the toolbar, the included top list preview, the progress layout
 * and the grid of top bar packs.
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

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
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
