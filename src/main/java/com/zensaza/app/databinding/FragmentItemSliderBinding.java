package com.zensaza.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.like.LikeButton;

/**
 * Typed holder for the views of one page of the users slider: the big photo with its progress
 * bar, the name, description and badges, and the profile, like and message buttons.
 */
public abstract class FragmentItemSliderBinding extends ViewDataBinding {
  @NonNull
  public final LikeButton likeIcon;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final ImageView profileReserved;

  @NonNull
  public final ImageView profileVerified;

  @NonNull
  public final ImageView profileVip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView userAvatarPhoto;

  @NonNull
  public final TextView userDesc;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userStatus;

  protected FragmentItemSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LikeButton likeIcon, ImageView messageIcon, ImageView profileIcon, ImageView profileReserved,
      ImageView profileVerified, ImageView profileVip, ProgressBar progressBar,
      ImageView userAvatarPhoto, TextView userDesc, TextView userName, ImageView userStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeIcon = likeIcon;
    this.messageIcon = messageIcon;
    this.profileIcon = profileIcon;
    this.profileReserved = profileReserved;
    this.profileVerified = profileVerified;
    this.profileVip = profileVip;
    this.progressBar = progressBar;
    this.userAvatarPhoto = userAvatarPhoto;
    this.userDesc = userDesc;
    this.userName = userName;
    this.userStatus = userStatus;
  }
}
