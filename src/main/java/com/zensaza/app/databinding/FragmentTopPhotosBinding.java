package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of R.layout.fragment_top_photos: the photos grid inside its swipe refresh container, and the
 * progress layout. Both the top and the new photos lists use it.
 */
public abstract class FragmentTopPhotosBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView photosRecycleView;

  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected FragmentTopPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView photosRecycleView, LinearLayout prLayout, SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photosRecycleView = photosRecycleView;
    this.prLayout = prLayout;
    this.swipeContainer = swipeContainer;
  }
}
