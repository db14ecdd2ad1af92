package com.zensaza.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.activity_edit_profile: the toolbar and the form fields.
 */
public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBirthDay;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText surname;

  @NonNull
  public final Toolbar toolbar;

  protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBirthDay, Spinner genderSpinner, EditText name, EditText surname, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBirthDay = btnBirthDay;
    this.genderSpinner = genderSpinner;
    this.name = name;
    this.surname = surname;
    this.toolbar = toolbar;
  }
}
