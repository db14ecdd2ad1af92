/*
 * Gives typed access to the two views of the activity_settings layout, a toolbar and a FrameLayout
 * named settings. The binding is created or attached through inflate and bind overloads, and the
 * short forms default the binding component via DataBindingUtil.
 */
package com.zensaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensaza.app.R;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A subclass resolves both views from the inflated tree and passes them in, and they are stored
   * once and never reassigned.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout settings, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settings = settings;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the deprecated overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent with attachToRoot false, so the root comes back detached for the caller
    // to place.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, bindingComponent);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the activity_settings binding on the given view and casts the base type that bind
    // returns.
    return (ActivitySettingsBinding)bind(bindingComponent, view, R.layout.activity_settings);
  }
}
