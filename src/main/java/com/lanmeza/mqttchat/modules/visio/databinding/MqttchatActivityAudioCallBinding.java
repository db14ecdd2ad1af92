/*
 * Declares the typed holder for the audio call screen, exposing its two included layouts: the main
 * audio layout and the button sheet. A subclass finds both in the inflated view tree and passes
 * them to the constructor.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class MqttchatActivityAudioCallBinding extends ViewDataBinding {
  @NonNull
  public final MqttchatAudioMainLayoutBinding mainLayout;

  @NonNull
  public final MqttchatBottonsBottomSheetBinding phoneBottons;

  public MqttchatActivityAudioCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MqttchatAudioMainLayoutBinding mainLayout,
      MqttchatBottonsBottomSheetBinding phoneBottons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.phoneBottons = phoneBottons;
  }
}
