package com.zensaza.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.include_top_list_layout: the logged user's photo as it would sit in the top bar.
 * It is included by activity_top_bar.
 */
public abstract class IncludeTopListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView userAvatar;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected IncludeTopListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAvatar = userAvatar;
  }
}
