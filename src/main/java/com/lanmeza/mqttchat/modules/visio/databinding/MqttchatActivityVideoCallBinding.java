/*
 * Declares the typed holder for the video call screen, exposing the main video layout and the
 * shared button sheet. A subclass resolves both from the inflated views and passes them to the
 * constructor.
 */
package com.lanmeza.mqttchat.modules.visio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class MqttchatActivityVideoCallBinding extends ViewDataBinding {
  @NonNull
  public final MqttchatVideoMainLayoutBinding mainLayout;

  @NonNull
  public final MqttchatBottonsBottomSheetBinding phoneBottons;

  public MqttchatActivityVideoCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MqttchatVideoMainLayoutBinding mainLayout,
      MqttchatBottonsBottomSheetBinding phoneBottons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.phoneBottons = phoneBottons;
  }
}
