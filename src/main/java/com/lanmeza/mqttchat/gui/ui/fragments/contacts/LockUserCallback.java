/*
 * Completes a lock request. Both outcomes clear the contact's running flag and refresh the list.
 * Success also marks the contact as locked and reports to the app object. An error shows the
 * message as a toast when a context is available and reports the failure.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import android.widget.Toast;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class LockUserCallback extends CallbackListener {
    public final LockUserAuthCallback authCallback;

    public LockUserCallback(LockUserAuthCallback a){
        authCallback = a;
    }
    @Override
    public void onError(String msg) {
        //progressbar
        authCallback.listener.contact.setRunning(false);
        authCallback.listener.fragment.updateContactsListView();
        // getContext returns null once the fragment is detached, which may already be the case
        // when a result arrives.
        if (authCallback.listener.fragment.getContext() != null) {
            Toast.makeText(authCallback.listener.fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        MqttChatA.getInstance().onLockUserFail(authCallback.listener.contact.getUser().getUserId(),msg);
    }

    @Override
    public void onSuccess(Object o) {
        authCallback.listener.contact.setRunning(false);
        authCallback.listener.contact.setLocked(true);
        authCallback.listener.fragment.updateContactsListView();
        MqttChatA.getInstance().onLockUserSuccess(authCallback.listener.contact.getUser().getUserId());
    }
}
