package com.zensaza.app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.activity_forget_password: the toolbar and the e-mail field. The send button is a
 * menu action view.
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText mail;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText mail, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mail = mail;
    this.toolbar = toolbar;
  }
}
