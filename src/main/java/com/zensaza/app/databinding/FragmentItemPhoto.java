/*
 * Exposes the photo item layout as a typed binding over a like button, a likes-count text, the
 * photo image and its container, a progress bar and a text view named selfie. Every inflate and
 * bind overload reaches ViewDataBinding with the fragment_item_photo layout, and the
 * non-deprecated ones pass DataBindingUtil's default component. The like button type comes from
 * the com.like library, so that dependency is needed wherever this binding compiles.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.like.LikeButton;

public abstract class FragmentItemPhoto extends ViewDataBinding {
  public final LikeButton likeIcon;

  public final TextView likesCount;

  public final ImageView photo;

  public final RelativeLayout photoContainer;

  public final ProgressBar progressBar;

  public final TextView selfie;

  /**
   * Six views arrive in alphabetical field order, and each is stored once in a final field.
   */
  protected FragmentItemPhoto(Object _bindingComponent, View _root, int _localFieldCount,
      LikeButton likeIcon, TextView likesCount, ImageView photo, RelativeLayout photoContainer,
      ProgressBar progressBar, TextView selfie) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeIcon = likeIcon;
    this.likesCount = likesCount;
    this.photo = photo;
    this.photoContainer = photoContainer;
    this.progressBar = progressBar;
    this.selfie = selfie;
  }

  public static FragmentItemPhoto inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemPhoto inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentItemPhoto>inflateInternal(inflater, R.layout.fragment_item_photo, root, attachToRoot, component);
  }

  public static FragmentItemPhoto inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemPhoto inflate(LayoutInflater inflater,
      Object component) {
    // Uses no parent, so the root gets no layout parameters from a container until it is added to
    // one.
    return ViewDataBinding.<FragmentItemPhoto>inflateInternal(inflater, R.layout.fragment_item_photo, null, false, component);
  }

  public static FragmentItemPhoto bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemPhoto bind(View view, Object component) {
    return (FragmentItemPhoto)bind(component, view, R.layout.fragment_item_photo);
  }
}
