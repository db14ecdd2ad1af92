package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of R.layout.fragment_main: the users grid inside its swipe refresh container, and the progress
 * layout.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView usersRecycleView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout prLayout, SwipeRefreshLayout swipeContainer, RecyclerView usersRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prLayout = prLayout;
    this.swipeContainer = swipeContainer;
    this.usersRecycleView = usersRecycleView;
  }
}
