package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Typed holder for the views of R.layout.activity_likes: the toolbar, the progress layout and
 * the paged likes list inside its swipe refresh container.
 */
public abstract class ActivityLikesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView likesList;

  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityLikesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView likesList, LinearLayout prLayout, SwipeRefreshLayout swipeContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likesList = likesList;
    this.prLayout = prLayout;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }
}
