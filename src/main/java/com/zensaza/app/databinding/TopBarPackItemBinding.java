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
 * Typed holder for the views of one pack of R.layout.item_top_bar_pack_item: the clickable card
 * with the token price and the number of days.
 */
public abstract class TopBarPackItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView daysC;

  @NonNull
  public final CardView packCard;

  @NonNull
  public final TextView tokensC;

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
    return ViewDataBinding.<TopBarPackItemBinding>inflateInternal(inflater, R.layout.item_top_bar_pack_item, root, attachToRoot, bindingComponent);
  }
}
