/*
 * Answers the lock-user confirmation dialog: Yes passes the contact's user id and a
 * LockUserAuthCallback to the app's event callbacks for approval; No does nothing.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;

public class LockContactListener implements YesNoDialogListener{

    public final CContactsFragment fragment;
    public final Contact contact;

    public LockContactListener(CContactsFragment f,Contact c) {
        fragment = f;
        contact = c;
    }
    @Override
    public void Yes() {
        MqttChatA.getInstance().getEventsCallbacks().onLockingUser(contact.getUser().getUserId(),new LockUserAuthCallback(this));

    }

    @Override
    public void No() {

    }
}
