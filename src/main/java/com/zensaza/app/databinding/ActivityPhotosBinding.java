package com.zensaza.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Typed holder for the views of R.layout.activity_photos: the toolbar and the photo grid inside
 * its swipe refresh container.
 */
public abstract class ActivityPhotosBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView allPhotos;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView allPhotos, SwipeRefreshLayout swipeContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allPhotos = allPhotos;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }
}
