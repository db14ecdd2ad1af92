package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds the banner ad view of one ads row.
 */
public abstract class BannerAdsItemBinding extends ViewDataBinding {
  public final AdView adView;

  protected BannerAdsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
  }

  public static BannerAdsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerAdsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<BannerAdsItemBinding>inflateInternal(inflater, R.layout.item_banner_ads_layout, root, attachToRoot, component);
  }
}
