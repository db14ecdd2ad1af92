package com.zensaza.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;

/**
 * Views of R.layout.activity_login: the e-mail and password form, its login button, the Facebook
 * login button and the links to the register and forgot-password screens.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView forgetPasswordLink;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final EditText mail;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView registerLink;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView forgetPasswordLink, Button loginBtn, LoginButton loginButton, EditText mail,
      EditText password, TextView registerLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgetPasswordLink = forgetPasswordLink;
    this.loginBtn = loginBtn;
    this.loginButton = loginButton;
    this.mail = mail;
    this.password = password;
    this.registerLink = registerLink;
  }
}
