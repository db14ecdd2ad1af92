package com.zensaza.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.include_top_list_layout: the avatar of the logged user.
 */
public abstract class IncludeTopListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView userAvatar;

  protected IncludeTopListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAvatar = userAvatar;
  }
}
