package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

/**
 * Views of R.layout.item_top_bar_pack_item: one pack card with its price in tokens and its length in
 * days. The clickable card is the root.
 */
public abstract class TopBarPackItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView daysC;

  @NonNull
  public final CardView packCard;

  @NonNull
  public final TextView tokensC;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected TopBarPackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView daysC, CardView packCard, TextView tokensC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daysC = daysC;
    this.packCard = packCard;
    this.tokensC = tokensC;
  }

  @NonNull
  public static TopBarPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopBarPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<TopBarPackItemBinding>inflateInternal(inflater, R.layout.item_top_bar_pack_item, root, attachToRoot, bindingComponent);
  }
}
