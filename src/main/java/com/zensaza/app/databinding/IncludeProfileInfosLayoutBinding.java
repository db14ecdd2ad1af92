package com.zensaza.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.include_profile_infos_layout, the name, gender, age and
 * country rows. userInfos is the root.
 */
public abstract class IncludeProfileInfosLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView userAge;

  @NonNull
  public final TextView userCountry;

  @NonNull
  public final TextView userGender;

  @NonNull
  public final LinearLayout userInfos;

  @NonNull
  public final TextView userNameSurname;

  protected IncludeProfileInfosLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userAge, TextView userCountry, TextView userGender, LinearLayout userInfos,
      TextView userNameSurname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAge = userAge;
    this.userCountry = userCountry;
    this.userGender = userGender;
    this.userInfos = userInfos;
    this.userNameSurname = userNameSurname;
  }
}
