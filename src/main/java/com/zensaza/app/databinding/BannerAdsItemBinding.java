package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.google.android.gms.ads.AdView;

/**
 * Views of R.layout.item_banner_ads_layout: one banner ad row.
 */
public abstract class BannerAdsItemBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected BannerAdsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
  }

  @NonNull
  public static BannerAdsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerAdsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<BannerAdsItemBinding>inflateInternal(inflater, R.layout.item_banner_ads_layout, root, attachToRoot, bindingComponent);
  }
}
