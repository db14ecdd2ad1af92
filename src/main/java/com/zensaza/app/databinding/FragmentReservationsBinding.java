package com.zensaza.app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Views of R.layout.fragment_reservations: the sliding panel layout at the root, the reservations list
 * with its swipe refresh container and shimmer, and the contacts list in the panel.
 */
public abstract class FragmentReservationsBinding extends ViewDataBinding {
  @NonNull
  public final ListView contactsList;

  @NonNull
  public final RecyclerView reservationsList;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected FragmentReservationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView contactsList, RecyclerView reservationsList, ShimmerFrameLayout shimmerView,
      SlidingUpPanelLayout slidingLayout, SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactsList = contactsList;
    this.reservationsList = reservationsList;
    this.shimmerView = shimmerView;
    this.slidingLayout = slidingLayout;
    this.swipeContainer = swipeContainer;
  }
}
