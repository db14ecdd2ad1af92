package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.zensaza.app.view.CircleUserLayout;

/**
 * Views of R.layout.item_tokens_ops: one token operation. The clickable row is the root; it holds the
 * other user's avatar or the app logo, the operation, the date and the count.
 */
public abstract class TokensOpItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatiLogo;

  @NonNull
  public final TextView dateOp;

  @NonNull
  public final TextView tokensCount;

  @NonNull
  public final LinearLayout tokensHistLayout;

  @NonNull
  public final TextView tokensOps;

  @NonNull
  public final CircleUserLayout userView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected TokensOpItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatiLogo, TextView dateOp, TextView tokensCount, LinearLayout tokensHistLayout,
      TextView tokensOps, CircleUserLayout userView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatiLogo = chatiLogo;
    this.dateOp = dateOp;
    this.tokensCount = tokensCount;
    this.tokensHistLayout = tokensHistLayout;
    this.tokensOps = tokensOps;
    this.userView = userView;
  }

  @NonNull
  public static TokensOpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TokensOpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<TokensOpItemBinding>inflateInternal(inflater, R.layout.item_tokens_ops, root, attachToRoot, bindingComponent);
  }
}
