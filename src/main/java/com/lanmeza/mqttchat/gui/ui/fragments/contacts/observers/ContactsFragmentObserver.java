/*
 * Lifecycle observer that links a ContactsFragment to the host MqttChatFragment held by the app's
 * GUI controller. The constructor registers the observer on the fragment's lifecycle, so creating
 * one is enough to wire it up. On start, resume, stop and destroy it stores the fragment into the
 * host's contactsFragment field, which the host then uses to forward contact-list updates.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts.observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.ContactsFragment;
import com.lanmeza.mqttchat.gui.ui.fragments.mqttchat.MqttChatFragment;

public class ContactsFragmentObserver implements DefaultLifecycleObserver {
    public ContactsFragment fragment;

    public ContactsFragmentObserver(ContactsFragment fragment) {
        this.fragment = fragment;
        // Callbacks start from this call, so the fragment must be set before it.
        fragment.getLifecycle().addObserver(this);
    }

    public final void attachContactsFragment(ContactsFragment fragment){
        // The controller's fragment is cast to MqttChatFragment; if it is null, nothing is
        // attached.
        MqttChatFragment mqttChatFragment = (MqttChatFragment)MqttChatA.getInstance().getMqttchatGuiController().getMqttChatFragment();
        if(mqttChatFragment != null)
            mqttChatFragment.contactsFragment = fragment;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        attachContactsFragment(fragment);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        attachContactsFragment(fragment);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        attachContactsFragment(fragment);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        attachContactsFragment(fragment);
    }

}
