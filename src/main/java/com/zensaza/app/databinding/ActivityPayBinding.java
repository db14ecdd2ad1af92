package com.zensaza.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.activity_pay: the toolbar, the progress layout and the
 * web view of the shop.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout prLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout prLayout, Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prLayout = prLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }
}
