/*
 * Exposes the email-edit dialog layout as a typed binding whose final fields are the email field,
 * the root LinearLayout and the send button. Every inflate and bind overload funnels into
 * ViewDataBinding with the same layout resource. The overloads without a component fill in
 * DataBindingUtil's default one, so callers can use those instead of the deprecated variants.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

public abstract class DialogEditEmailSetting extends ViewDataBinding {
  public final EditText mail;

  public final LinearLayout main;

  public final Button sendBtn;

  /**
   * Receives views already found in the tree; the concrete subclass decides which mapped slot
   * feeds each parameter.
   */
  protected DialogEditEmailSetting(Object _bindingComponent, View _root, int _localFieldCount,
      EditText mail, LinearLayout main, Button sendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mail = mail;
    this.main = main;
    this.sendBtn = sendBtn;
  }

  public static DialogEditEmailSetting inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditEmailSetting inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogEditEmailSetting>inflateInternal(inflater, R.layout.dialog_footer_editemail_setting, root, attachToRoot, component);
  }

  public static DialogEditEmailSetting inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditEmailSetting inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a container or dialog itself.
    return ViewDataBinding.<DialogEditEmailSetting>inflateInternal(inflater, R.layout.dialog_footer_editemail_setting, null, false, component);
  }

  public static DialogEditEmailSetting bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditEmailSetting bind(View view, Object component) {
    return (DialogEditEmailSetting)bind(component, view, R.layout.dialog_footer_editemail_setting);
  }
}
