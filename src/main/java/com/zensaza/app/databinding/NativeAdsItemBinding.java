package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Views of R.layout.item_native_ads_layout: the template view that shows a native ad once it has
 * loaded.
 */
public abstract class NativeAdsItemBinding extends ViewDataBinding {
  @NonNull
  public final TemplateView nativeTemplateView;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected NativeAdsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TemplateView nativeTemplateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeTemplateView = nativeTemplateView;
  }

  @NonNull
  public static NativeAdsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<NativeAdsItemBinding>inflateInternal(inflater, R.layout.item_native_ads_layout, root, attachToRoot, bindingComponent);
  }
}
