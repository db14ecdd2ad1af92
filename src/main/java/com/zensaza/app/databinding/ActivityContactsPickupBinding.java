package com.zensaza.app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zensaza.app.view.TokensGauge;

/**
 * Typed holder for the views of R.layout.activity_contacts_pickup: the toolbar, the invitation
 * text, the tokens gauge, the contacts list and the add button.
 */
public abstract class ActivityContactsPickupBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addContactBtn;

  @NonNull
  public final ListView contactsList;

  @NonNull
  public final TokensGauge gaugeTokens;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  protected ActivityContactsPickupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addContactBtn, ListView contactsList, TokensGauge gaugeTokens,
      Toolbar toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContactBtn = addContactBtn;
    this.contactsList = contactsList;
    this.gaugeTokens = gaugeTokens;
    this.toolbar = toolbar;
    this.webview = webview;
  }
}
