/*
 * Receives the authorisation verdict for a conversation deletion. OK marks the contact as busy and
 * starts the deletion with a DeleteConversationCallback. Cancel with a non-null message shows it
 * in an error dialog.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

public class DeleteConversationAuthCallback extends AuthorisationCallback {

    public final DeleteContactListener listener;

    public DeleteConversationAuthCallback(DeleteContactListener l){
        listener = l;
    }

    @Override
    public void Cancel(String txt) {
        if (txt !=null) {
            AlertDialog.YesOnly(listener.fragment.getContext(),listener.fragment.getString(R.string.mqttchat_error),txt);
        }
    }

    @Override
    public void OK() {
        //progressbar
        listener.contact.setRunning(true);
        // The contact is flagged as running and the list is refreshed before the request, so the
        // row reflects the pending work.
        listener.fragment.updateContactsListView();

        MqttChatA.getInstance().getLoggedUser().deleteConversation(listener.contact.getUser().getUserId(),listener.contact.getChannelId(),
                new DeleteConversationCallback(this));
    }
}
