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

import com.like.LikeButton;
import com.zensaza.app.R;

/**
 * Typed holder for the views of one tile of R.layout.item_profile_photos_photo: the photo, the
 * selfie label, and the like button with its count.
 */
public abstract class ProfilePhotoItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final LikeButton likeIcon;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final TextView selfie;

  protected ProfilePhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LikeButton likeIcon, TextView likesCount, TextView selfie) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.likeIcon = likeIcon;
    this.likesCount = likesCount;
    this.selfie = selfie;
  }

  @NonNull
  public static ProfilePhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfilePhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ProfilePhotoItemBinding>inflateInternal(inflater, R.layout.item_profile_photos_photo, root, attachToRoot, bindingComponent);
  }
}
