package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;

/**
 * Views of R.layout.item_topbar_recycleview: the horizontal list of the top bar, shown as the first
 * row of the users grid.
 */
public abstract class TopBarRecycleViewItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView topBarRecycleView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected TopBarRecycleViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView topBarRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBarRecycleView = topBarRecycleView;
  }

  @NonNull
  public static TopBarRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopBarRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<TopBarRecycleViewItemBinding>inflateInternal(inflater, R.layout.item_topbar_recycleview, root, attachToRoot, bindingComponent);
  }
}
