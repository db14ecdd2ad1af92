/*
 * Completes an unlock request. Both outcomes clear the contact's running flag and refresh the
 * list. Success also marks the contact as not locked and reports to the app object. An error shows
 * the message as a toast when the fragment still has a context and reports the failure.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import android.widget.Toast;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class UnlockUserCallback extends CallbackListener {
    public final UnlockUserAuthCallback authCallback;

    public UnlockUserCallback(UnlockUserAuthCallback a){
        authCallback = a;
    }
    @Override
    public void onError(String msg) {
        //progressbar
        authCallback.listener.contact.setRunning(false);
        authCallback.listener.fragment.updateContactsListView();
        // getContext is null after the fragment detaches, which may already have happened when the
        // result arrives.
        if (authCallback.listener.fragment.getContext() != null) {
            Toast.makeText(authCallback.listener.fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        MqttChatA.getInstance().onUnLockUserFail(authCallback.listener.contact.getUser().getUserId(),msg);
    }

    @Override
    public void onSuccess(Object o) {
        authCallback.listener.contact.setRunning(false);
        authCallback.listener.contact.setLocked(false);
        authCallback.listener.fragment.updateContactsListView();
        MqttChatA.getInstance().onUnLockUserSuccess(authCallback.listener.contact.getUser().getUserId());
    }
}
