/*
 * Answers the unlock-user confirmation dialog: Yes passes the contact's user id and an
 * UnlockUserAuthCallback to the app's event callbacks for approval; No does nothing.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;

public class UnlockContactListener implements YesNoDialogListener {


    public final CContactsFragment fragment;
    public final Contact contact;

    public UnlockContactListener(CContactsFragment f,Contact c) {
        fragment = f;
        contact = c;
    }
    @Override
    public void Yes() {
        MqttChatA.getInstance().getEventsCallbacks().onUnLockingUser(contact.getUser().getUserId(),new UnlockUserAuthCallback(this));

    }

    @Override
    public void No() {

    }
}
