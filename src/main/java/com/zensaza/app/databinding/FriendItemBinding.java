package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.zensaza.app.view.CircleUserLayout;

/**
 * Typed holder for the views of one row of R.layout.item_friend. friendRowLayout is the root.
 */
public abstract class FriendItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout friendRowLayout;

  @NonNull
  public final TextView userDescription;

  @NonNull
  public final TextView userName;

  @NonNull
  public final CircleUserLayout userView;

  protected FriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout friendRowLayout, TextView userDescription, TextView userName,
      CircleUserLayout userView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendRowLayout = friendRowLayout;
    this.userDescription = userDescription;
    this.userName = userName;
    this.userView = userView;
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FriendItemBinding>inflateInternal(inflater, R.layout.item_friend, root, attachToRoot, bindingComponent);
  }
}
