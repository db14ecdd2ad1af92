package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Typed holder for the views of R.layout.activity_friends: the toolbar, the progress layout and
 * the paged friends list inside its swipe refresh container.
 */
public abstract class ActivityFriendsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView friendsList, LinearLayout prLayout, SwipeRefreshLayout swipeContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendsList = friendsList;
    this.prLayout = prLayout;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }
}
