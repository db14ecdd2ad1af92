package com.zensaza.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.activity_filter: the search button, the gender and
 * photo check boxes, the status group and the country spinner.
 */
public abstract class ActivityFilterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox men;

  @NonNull
  public final Button searchWidget;

  @NonNull
  public final Spinner spinnerCountries;

  @NonNull
  public final RadioGroup statusGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CheckBox withImage;

  @NonNull
  public final CheckBox women;

  protected ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox men, Button searchWidget, Spinner spinnerCountries, RadioGroup statusGroup,
      Toolbar toolbar, CheckBox withImage, CheckBox women) {
    super(_bindingComponent, _root, _localFieldCount);
    this.men = men;
    this.searchWidget = searchWidget;
    this.spinnerCountries = spinnerCountries;
    this.statusGroup = statusGroup;
    this.toolbar = toolbar;
    this.withImage = withImage;
    this.women = women;
  }
}
