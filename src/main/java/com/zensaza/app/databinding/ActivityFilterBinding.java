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
 * Views of R.layout.activity_filter: the toolbar, the search-by-name button, the gender, status and
 * photo filters and the country spinner. The status group holds the radio buttons R.id.all and
 * R.id.online.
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

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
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
