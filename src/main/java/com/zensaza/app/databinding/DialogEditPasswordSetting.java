/*
 * Exposes the password-change dialog layout as a typed binding: three EditTexts for old, new and
 * repeated password, two separator views, the root LinearLayout and a send button. Every inflate
 * and bind overload resolves to dialog_footer_editpassword_settings through ViewDataBinding, and
 * the non-deprecated ones supply DataBindingUtil's default component. Fields are final and set
 * once in the constructor, so an instance always refers to one inflated tree.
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

public abstract class DialogEditPasswordSetting extends ViewDataBinding {
  public final LinearLayout main;

  public final EditText newPassword;

  public final View npLayoutSeparator;

  public final EditText oldPassword;

  public final EditText repeatPassword;

  public final View rppLayoutSeparator;

  public final Button sendBtn;

  /**
   * Parameters arrive in alphabetical field order, not layout order, and the subclass casts each
   * mapped slot to match, so adding a view means changing both lists together.
   */
  protected DialogEditPasswordSetting(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout main, EditText newPassword, View npLayoutSeparator, EditText oldPassword,
      EditText repeatPassword, View rppLayoutSeparator, Button sendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
    this.newPassword = newPassword;
    this.npLayoutSeparator = npLayoutSeparator;
    this.oldPassword = oldPassword;
    this.repeatPassword = repeatPassword;
    this.rppLayoutSeparator = rppLayoutSeparator;
    this.sendBtn = sendBtn;
  }

  public static DialogEditPasswordSetting inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditPasswordSetting inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogEditPasswordSetting>inflateInternal(inflater, R.layout.dialog_footer_editpassword_settings, root, attachToRoot, component);
  }

  public static DialogEditPasswordSetting inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditPasswordSetting inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogEditPasswordSetting>inflateInternal(inflater, R.layout.dialog_footer_editpassword_settings, null, false, component);
  }

  public static DialogEditPasswordSetting bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditPasswordSetting bind(View view, Object component) {
    return (DialogEditPasswordSetting)bind(component, view, R.layout.dialog_footer_editpassword_settings);
  }
}
