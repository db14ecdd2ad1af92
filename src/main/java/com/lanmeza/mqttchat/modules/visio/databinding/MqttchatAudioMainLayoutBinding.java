/*
 * Holds direct references to the audio call's main layout: its chronometer and the nested contact
 * block. bind searches the given root for each required view by ID, in a fixed order. It either
 * builds the holder or throws a NullPointerException naming the first ID it cannot find. The root
 * itself is cast to FrameLayout, so bind requires a FrameLayout root.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.view.CallChronometer;

@SuppressWarnings("unused")
public final class MqttchatAudioMainLayoutBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CallChronometer chronometer;

  @NonNull
  public final MqttchatContactLayoutBinding contactLayout;

  public MqttchatAudioMainLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CallChronometer chronometer, @NonNull MqttchatContactLayoutBinding contactLayout) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.contactLayout = contactLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static MqttchatAudioMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // was missing.
    missingId: {
      id = R.id.chronometer;
      CallChronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      View contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }
      // The contact block is bound through its own bind method, so a view missing inside it throws
      // from that call, not from this block.
      MqttchatContactLayoutBinding binding_contactLayout = MqttchatContactLayoutBinding.bind(contactLayout);

      return new MqttchatAudioMainLayoutBinding((FrameLayout) rootView, chronometer,
          binding_contactLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
