package com.zensaza.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Views of R.layout.activity_active: the toolbar, the shimmer shown while the sanction loads and the
 * text that explains the account state.
 */
public abstract class ActivityActiveBinding extends ViewDataBinding {
  @NonNull
  public final TextView activeTxt;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected ActivityActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activeTxt, ShimmerFrameLayout shimmerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeTxt = activeTxt;
    this.shimmerView = shimmerView;
    this.toolbar = toolbar;
  }
}
