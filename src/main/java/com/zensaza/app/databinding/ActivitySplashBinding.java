package com.zensaza.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.activity_splash: the progress layout shown while connecting, and the error
 * layout with its log link and retry button.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout errorlayout;

  @NonNull
  public final TextView errorlog;

  @NonNull
  public final LinearLayout prlayout;

  @NonNull
  public final Button retryConnect;

  /**
   * The view parameters follow field name order; the Impl passes its slots in that order.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout errorlayout, TextView errorlog, LinearLayout prlayout, Button retryConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorlayout = errorlayout;
    this.errorlog = errorlog;
    this.prlayout = prlayout;
    this.retryConnect = retryConnect;
  }
}
