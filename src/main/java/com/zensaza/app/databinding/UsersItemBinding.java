package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

/**
 * Views of R.layout.item_user_search: one cell of the users grid, with the photo and its badges, the
 * presence icon, the name and the description.
 */
public abstract class UsersItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profileReserved;

  @NonNull
  public final ImageView profileVerified;

  @NonNull
  public final ImageView profileVip;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userDescription;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userStatus;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected UsersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profileReserved, ImageView profileVerified, ImageView profileVip,
      ImageView userAvatar, TextView userDescription, TextView userName, ImageView userStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileReserved = profileReserved;
    this.profileVerified = profileVerified;
    this.profileVip = profileVip;
    this.userAvatar = userAvatar;
    this.userDescription = userDescription;
    this.userName = userName;
    this.userStatus = userStatus;
  }

  @NonNull
  public static UsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<UsersItemBinding>inflateInternal(inflater, R.layout.item_user_search, root, attachToRoot, bindingComponent);
  }
}
