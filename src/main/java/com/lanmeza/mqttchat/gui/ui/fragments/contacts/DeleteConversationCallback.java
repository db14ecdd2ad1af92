/*
 * Finishes a conversation deletion. On error it clears the contact's running flag, refreshes the
 * list, shows the message as a toast when the fragment still has a context, and reports the
 * failure to the app object. On success it removes the contact from the logged user's list by
 * index, updates the unread count, refreshes and reports.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import android.content.Context;
import android.widget.Toast;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class DeleteConversationCallback extends CallbackListener {
    public final DeleteConversationAuthCallback authCallback;

    public DeleteConversationCallback (DeleteConversationAuthCallback a){
        authCallback = a;
    }
    @Override
    public void onError(String msg) {
        //No progressbar
        authCallback.listener.contact.setRunning(false);
        authCallback.listener.fragment.updateContactsListView();
        Context context = authCallback.listener.fragment.getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        MqttChatA.getInstance().onDeleteConversationFail(authCallback.listener.contact.getUser().getUserId(),msg);

    }

    @Override
    public void onSuccess(Object o) {
        int pos= MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(authCallback.listener.contact.getUser().getUserId());
        // When the contact is no longer in the list, the method returns before the unread count,
        // the refresh and the success report.
        if (pos<0) return;
        MqttChatA.getInstance().getLoggedUser().getContacts().remove(pos);
        MqttChatA.getInstance().updateNotReadMessagesCount();
        authCallback.listener.fragment.updateContactsListView();
        MqttChatA.getInstance().onDeleteConversationSuccess(authCallback.listener.contact.getUser().getUserId());
    }
}
