/*
 * Answers the remove-friend confirmation dialog: Yes sends the contact's user id and a
 * RemoveFriendAuthCallback to the app's event callbacks for approval; No does nothing.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;

public class RemoveFriendListener implements YesNoDialogListener {

    public final Contact contact;
    public final CContactsFragment fragment;

    public RemoveFriendListener(CContactsFragment f, Contact c) {
        fragment = f;
        contact = c;
    }

    @Override
    public void Yes() {
        MqttChatA.getInstance().getEventsCallbacks().onRemovingFriend(contact.getUser().getUserId(),new RemoveFriendAuthCallback(this));

    }

    @Override
    public void No() {

    }
}
