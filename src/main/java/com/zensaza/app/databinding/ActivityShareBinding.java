/*
 * Holds typed references to the eight views of the activity_share layout. These are a toolbar, a
 * CardView named actionToolbar, a sliding-up panel, a WebView, two ListViews for applications and
 * contacts, a floating add-contact button and the app's TokensGauge view. The inflate overloads
 * create the binding from the layout, and the bind overloads attach it to an already inflated
 * view; the short forms supply DataBindingUtil.getDefaultComponent(). A subclass resolves the
 * views and passes them to the protected constructor, which stores each one once.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;
import com.zensaza.app.view.TokensGauge;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final CardView actionToolbar;

  @NonNull
  public final FloatingActionButton addContactBtn;

  @NonNull
  public final ListView applications;

  @NonNull
  public final ListView contactsList;

  /**
   * TokensGauge comes from this app's own view package, not from the platform widgets.
   */
  @NonNull
  public final TokensGauge gaugeTokens;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  /**
   * The views arrive in field order, and _localFieldCount goes to the parent, which sizes its
   * table of observed objects from it.
   */
  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView actionToolbar, FloatingActionButton addContactBtn, ListView applications,
      ListView contactsList, TokensGauge gaugeTokens, SlidingUpPanelLayout slidingLayout,
      Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionToolbar = actionToolbar;
    this.addContactBtn = addContactBtn;
    this.applications = applications;
    this.contactsList = contactsList;
    this.gaugeTokens = gaugeTokens;
    this.slidingLayout = slidingLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.activity_share; with attachToRoot true the new tree is added to root.
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent with attachToRoot false, so the caller must place the returned root.
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, null, false, bindingComponent);
  }

  public static ActivityShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (ActivityShareBinding)bind(bindingComponent, view, R.layout.activity_share);
  }
}
