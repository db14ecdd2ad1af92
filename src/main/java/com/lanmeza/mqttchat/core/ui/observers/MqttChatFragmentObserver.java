/*
 * Keeps the shared GUI controller pointed at the chat fragment while the fragment is in use. The
 * constructor self-registers on the fragment's lifecycle. Create and resume hand the fragment to
 * the controller. Start asks the controller to initialise the fragment and redraws the contacts
 * list once contacts are loaded. Resume also picks the network layout from current connectivity.
 * Stop and destroy both set the controller's fragment to null.
 */
package com.lanmeza.mqttchat.core.ui.observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ui.MqttChatFragmentA;

public class MqttChatFragmentObserver implements DefaultLifecycleObserver {

    private MqttChatFragmentA fragment;

    public MqttChatFragmentObserver(MqttChatFragmentA fragment) {
        this.fragment = fragment;
        this.fragment.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        MqttChatA.getInstance().getMqttchatGuiController().setMqttChatFragment(fragment);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // The contacts list is redrawn here only when the logged user's contacts have finished
        // loading; while they are still loading this step is skipped.
        MqttChatA.getInstance().getMqttchatGuiController().initMqttChatFragment();
        if (MqttChatA.getInstance().getLoggedUser().isContactsLoadComplete()) {
            fragment.updateContactsListView();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Stop sets the controller's fragment to null, so this is the call that reattaches the
        // fragment when it comes back into view.
        MqttChatA.getInstance().getMqttchatGuiController().setMqttChatFragment(fragment);
        // Connectivity is checked on every resume: when connected the network status is reset, and
        // when offline the offline layout is shown.
        if (MqttChatA.getInstance().isInternetConnected()) {
            fragment.networkResetStatus();
        }
        else {
            fragment.networkOffLayout();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {
        MqttChatA.getInstance().getMqttchatGuiController().setMqttChatFragment(null);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        MqttChatA.getInstance().getMqttchatGuiController().setMqttChatFragment(null);
    }

}
