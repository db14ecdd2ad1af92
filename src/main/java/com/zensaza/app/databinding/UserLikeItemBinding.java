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
 * Views of R.layout.item_user_like: one row of the favorites and likes lists. The clickable row is
 * the root; it holds the avatar, the name, the description and the time.
 */
public abstract class UserLikeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView ago;

  @NonNull
  public final LinearLayout itemRowLayout;

  @NonNull
  public final TextView userDescription;

  @NonNull
  public final TextView userName;

  @NonNull
  public final CircleUserLayout userView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected UserLikeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ago, LinearLayout itemRowLayout, TextView userDescription, TextView userName,
      CircleUserLayout userView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ago = ago;
    this.itemRowLayout = itemRowLayout;
    this.userDescription = userDescription;
    this.userName = userName;
    this.userView = userView;
  }

  @NonNull
  public static UserLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<UserLikeItemBinding>inflateInternal(inflater, R.layout.item_user_like, root, attachToRoot, bindingComponent);
  }
}
