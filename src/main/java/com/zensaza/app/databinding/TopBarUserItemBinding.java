package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

/**
 * Views of R.layout.item_topbar_user: one user of the top bar, with the photo, the presence badge and
 * the verified and VIP badges.
 */
public abstract class TopBarUserItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profileVerified;

  @NonNull
  public final ImageView profileVip;

  @NonNull
  public final ImageView userStatus;

  @NonNull
  public final ImageView userView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected TopBarUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profileVerified, ImageView profileVip, ImageView userStatus, ImageView userView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileVerified = profileVerified;
    this.profileVip = profileVip;
    this.userStatus = userStatus;
    this.userView = userView;
  }

  @NonNull
  public static TopBarUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopBarUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<TopBarUserItemBinding>inflateInternal(inflater, R.layout.item_topbar_user, root, attachToRoot, bindingComponent);
  }
}
