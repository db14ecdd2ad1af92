/*
 * Exposes the registration-finishing dialog layout as a typed binding over its form: an email
 * field, gender and country spinners with their wrapper layouts and separators, the root and form
 * LinearLayouts, and a register button. All inflate and bind overloads end in ViewDataBinding with
 * the dialog_footer_fb_subscribe layout. The ones without a component argument pass
 * DataBindingUtil's default component.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

public abstract class DialogFinishRegistration extends ViewDataBinding {
  public final LinearLayout countryLayout;

  public final View countryLayoutSeparator;

  public final Spinner countrySpinner;

  public final LinearLayout emailLayout;

  public final LinearLayout genderLayout;

  public final View genderLayoutSeparator;

  public final Spinner genderSpinner;

  public final LinearLayout loginForm;

  public final EditText mail;

  public final LinearLayout main;

  public final Button registerBtn;

  /**
   * Eleven views arrive sorted by field name, and the subclass supplies each from its mapped slot.
   * Any new view in the layout therefore needs a field, a parameter and an assignment here.
   */
  protected DialogFinishRegistration(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout countryLayout, View countryLayoutSeparator, Spinner countrySpinner,
      LinearLayout emailLayout, LinearLayout genderLayout, View genderLayoutSeparator,
      Spinner genderSpinner, LinearLayout loginForm, EditText mail, LinearLayout main,
      Button registerBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryLayout = countryLayout;
    this.countryLayoutSeparator = countryLayoutSeparator;
    this.countrySpinner = countrySpinner;
    this.emailLayout = emailLayout;
    this.genderLayout = genderLayout;
    this.genderLayoutSeparator = genderLayoutSeparator;
    this.genderSpinner = genderSpinner;
    this.loginForm = loginForm;
    this.mail = mail;
    this.main = main;
    this.registerBtn = registerBtn;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters and the binding's root view is left detached.
   */
  public static DialogFinishRegistration inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFinishRegistration inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogFinishRegistration>inflateInternal(inflater, R.layout.dialog_footer_fb_subscribe, root, attachToRoot, component);
  }

  public static DialogFinishRegistration inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFinishRegistration inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogFinishRegistration>inflateInternal(inflater, R.layout.dialog_footer_fb_subscribe, null, false, component);
  }

  /**
   * Binds an already inflated view, such as a dialog's content, using the default component.
   */
  public static DialogFinishRegistration bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFinishRegistration bind(View view, Object component) {
    return (DialogFinishRegistration)bind(component, view, R.layout.dialog_footer_fb_subscribe);
  }
}
