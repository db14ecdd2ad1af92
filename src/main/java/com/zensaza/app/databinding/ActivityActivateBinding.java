package com.zensaza.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.activity_activate: the toolbar, the e-mail field and the button that sends the
 * activation mail.
 */
public abstract class ActivityActivateBinding extends ViewDataBinding {
  @NonNull
  public final EditText email;

  @NonNull
  public final Button sendMailBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected ActivityActivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText email, Button sendMailBtn, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.sendMailBtn = sendMailBtn;
    this.toolbar = toolbar;
  }
}
