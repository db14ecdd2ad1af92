package com.zensaza.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.fragment_mqttchat, which has no view that code reaches.
 */
public abstract class FragmentMqttchatBinding extends ViewDataBinding {
  protected FragmentMqttchatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
