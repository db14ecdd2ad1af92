/*
 * Holds references to the call screen's button sheet: the accept, hang-up, mic, speaker and
 * camera-switch buttons, plus two container layouts. bind checks each required view by ID in a
 * fixed order. If any view is absent, it throws a NullPointerException naming the first missing
 * ID; otherwise it returns a holder whose rootView and phoneBtns are the same RelativeLayout. Both
 * call-screen bindings use this class for their phoneBottons field.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanmeza.mqttchat.modules.visio.R;

@SuppressWarnings("unused")
public final class MqttchatBottonsBottomSheetBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton acceptBtn;

  @NonNull
  public final ImageButton hanugupBtn;

  @NonNull
  public final RelativeLayout mainAdView;

  @NonNull
  public final ImageButton micBtn;

  @NonNull
  public final RelativeLayout phoneBtns;

  @NonNull
  public final ImageButton speakerBtn;

  @NonNull
  public final ImageButton switchCamera;

  public MqttchatBottonsBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton acceptBtn, @NonNull ImageButton hanugupBtn,
      @NonNull RelativeLayout mainAdView, @NonNull ImageButton micBtn,
      @NonNull RelativeLayout phoneBtns, @NonNull ImageButton speakerBtn,
      @NonNull ImageButton switchCamera, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.hanugupBtn = hanugupBtn;
    this.mainAdView = mainAdView;
    this.micBtn = micBtn;
    this.phoneBtns = phoneBtns;
    this.speakerBtn = speakerBtn;
    this.switchCamera = switchCamera;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static MqttchatBottonsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides the message: if both micBtn and speakerBtn are absent, micBtn is
    // checked first, so the exception names micBtn.
    missingId: {
      id = R.id.acceptBtn;
      ImageButton acceptBtn = rootView.findViewById(id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.hanugupBtn;
      ImageButton hanugupBtn = rootView.findViewById(id);
      if (hanugupBtn == null) {
        break missingId;
      }

      id = R.id.mainAdView;
      RelativeLayout mainAdView = rootView.findViewById(id);
      if (mainAdView == null) {
        break missingId;
      }

      id = R.id.micBtn;
      ImageButton micBtn = rootView.findViewById(id);
      if (micBtn == null) {
        break missingId;
      }

      // phoneBtns is not searched for. It is the root view itself, cast to RelativeLayout, so it
      // cannot be null here and does not update id.
      RelativeLayout phoneBtns = (RelativeLayout) rootView;

      id = R.id.speakerBtn;
      ImageButton speakerBtn = rootView.findViewById(id);
      if (speakerBtn == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      ImageButton switchCamera = rootView.findViewById(id);
      if (switchCamera == null) {
        break missingId;
      }

      // top is required like the buttons: if it is absent, bind throws with its ID, and the
      // constructor receives it as its last argument.
      id = R.id.top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // This cast requires a RelativeLayout root. A different root type makes bind throw
      // ClassCastException rather than the missing-ID exception.
      return new MqttchatBottonsBottomSheetBinding((RelativeLayout) rootView, acceptBtn, hanugupBtn,
          mainAdView, micBtn, phoneBtns, speakerBtn, switchCamera, top);
    }
    // id still holds the ID of the failed lookup, for example R.id.switchCamera if that button
    // alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
