/*
 * Answers the delete-conversation confirmation dialog: Yes hands the contact's user id and a
 * DeleteConversationAuthCallback to the app's event callbacks, which decide whether the deletion
 * goes ahead; No does nothing.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;

public class DeleteContactListener implements YesNoDialogListener {

    public final Contact contact;
    public final CContactsFragment fragment;

    public DeleteContactListener(CContactsFragment f, Contact c) {
        fragment = f;
        contact = c;
    }

    @Override
    public void Yes() {
        MqttChatA.getInstance().getEventsCallbacks().onDeletingConversation(contact.getUser().getUserId(),new DeleteConversationAuthCallback(this));
    }

    @Override
    public void No() {

    }
}
