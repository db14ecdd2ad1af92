/*
 * Completes a friend removal in the same way as a conversation deletion. An error clears the
 * running flag, refreshes the list, shows a toast when the fragment has a context and reports the
 * error. Success removes the contact by its index in the logged user's list, updates the unread
 * count, refreshes and reports.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import android.widget.Toast;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class RemoveFriendCallback extends CallbackListener {

    public final RemoveFriendAuthCallback authCallback;

    public RemoveFriendCallback(RemoveFriendAuthCallback a){
        authCallback = a;
    }
    @Override
    public void onError(String msg) {
        //progressbar
        authCallback.listener.contact.setRunning(false);
        authCallback.listener.fragment.updateContactsListView();
        if (authCallback.listener.fragment.getContext() != null)
            Toast.makeText(authCallback.listener.fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
        MqttChatA.getInstance().onRemoveFriendError(authCallback.listener.contact.getUser().getUserId(),msg);
    }

    @Override
    public void onSuccess(Object o) {

        int pos= MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(authCallback.listener.contact.getUser().getUserId());

        // The index is looked up by user id at completion, so it matches the current list; a
        // negative index skips every step after it.
        if (pos <0) return;
        MqttChatA.getInstance().getLoggedUser().getContacts().remove(pos);
        MqttChatA.getInstance().updateNotReadMessagesCount();
        authCallback.listener.fragment.updateContactsListView();
        MqttChatA.getInstance().onRemoveFriendSuccess(authCallback.listener.contact.getUser().getUserId());

    }
}
