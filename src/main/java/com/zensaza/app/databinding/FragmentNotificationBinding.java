package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of R.layout.fragment_notification: the list inside its swipe refresh container, and the
 * progress layout. The notifications and the friend requests screens use it.
 */
public abstract class FragmentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView notificationsList, LinearLayout prLayout, SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationsList = notificationsList;
    this.prLayout = prLayout;
    this.swipeContainer = swipeContainer;
  }
}
