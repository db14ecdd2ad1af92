package com.zensaza.app.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.activity_cam: the camera preview, the chosen model
 * picture, the model chooser and the shutter button.
 */
public abstract class ActivityCamBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton captureBtn;

  @NonNull
  public final ImageView modelImage;

  @NonNull
  public final Spinner modelsSpinner;

  @NonNull
  public final SurfaceView preview;

  protected ActivityCamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton captureBtn, ImageView modelImage, Spinner modelsSpinner, SurfaceView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureBtn = captureBtn;
    this.modelImage = modelImage;
    this.modelsSpinner = modelsSpinner;
    this.preview = preview;
  }
}
