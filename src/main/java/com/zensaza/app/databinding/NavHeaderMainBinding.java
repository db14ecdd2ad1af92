package com.zensaza.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.nav_header_main, the drawer header: the avatar with its VIP and reserved badges,
 * the name and the description. It is bound from the header view with DataBindingUtil.bind.
 */
public abstract class NavHeaderMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeReserved;

  @NonNull
  public final ImageView badgeVip;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout opnProfile;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected NavHeaderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeReserved, ImageView badgeVip, TextView description, ImageView imgProfile,
      TextView name, LinearLayout opnProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeReserved = badgeReserved;
    this.badgeVip = badgeVip;
    this.description = description;
    this.imgProfile = imgProfile;
    this.name = name;
    this.opnProfile = opnProfile;
  }
}
