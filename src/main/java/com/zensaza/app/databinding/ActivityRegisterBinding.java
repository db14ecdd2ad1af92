/*
 * Holds typed references to the thirteen views of the activity_register layout: two spinners, five
 * text inputs, two buttons, two enclosing LinearLayouts, a logo image and a policy text. The
 * inflate overloads create the layout with its binding, and the bind overloads wrap a view already
 * inflated from it. The overloads without a binding component fill in
 * DataBindingUtil.getDefaultComponent(). The protected constructor assigns each field once from
 * views a subclass resolves.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final Button loginLink;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText mail;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final TextView registerPolicy;

  @NonNull
  public final EditText rpassword;

  @NonNull
  public final EditText surname;

  /**
   * A subclass passes each resolved view in field order. _localFieldCount goes to the parent, and
   * the registration subclass passes 0 because it observes nothing.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner countrySpinner, Spinner genderSpinner, LinearLayout loginForm, Button loginLink,
      ImageView logo, EditText mail, LinearLayout main, EditText name, EditText password,
      Button registerBtn, TextView registerPolicy, EditText rpassword, EditText surname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countrySpinner = countrySpinner;
    this.genderSpinner = genderSpinner;
    this.loginForm = loginForm;
    this.loginLink = loginLink;
    this.logo = logo;
    this.mail = mail;
    this.main = main;
    this.name = name;
    this.password = password;
    this.registerBtn = registerBtn;
    this.registerPolicy = registerPolicy;
    this.rpassword = rpassword;
    this.surname = surname;
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root or only takes its layout
   * parameters from it.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Uses the same layout id as the bind overloads, so both paths produce bindings for
    // activity_register.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent with attachToRoot false, so the caller receives an unattached root
    // view.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, bindingComponent);
  }

  /**
   * Expects a view inflated from activity_register and delegates with the default component.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (ActivityRegisterBinding)bind(bindingComponent, view, R.layout.activity_register);
  }
}
