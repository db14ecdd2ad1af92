package com.zensaza.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of R.layout.fragment_tokens: the collapsing toolbar that shows the balance, the history list
 * with its swipe refresh container and shimmer, and the buy button.
 */
public abstract class FragmentTokensBinding extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton floatingBtn;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView tokensHistory;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected FragmentTokensBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout collapsingToolbar, FloatingActionButton floatingBtn,
      ShimmerFrameLayout shimmerView, SwipeRefreshLayout swipeContainer,
      RecyclerView tokensHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingToolbar = collapsingToolbar;
    this.floatingBtn = floatingBtn;
    this.shimmerView = shimmerView;
    this.swipeContainer = swipeContainer;
    this.tokensHistory = tokensHistory;
  }
}
