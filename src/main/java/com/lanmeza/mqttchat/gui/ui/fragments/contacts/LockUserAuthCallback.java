/*
 * Receives the authorisation verdict for locking a user. OK flags the contact as running,
 * refreshes the list and calls blockUnlockUser with true, which the lock path uses. Cancel shows
 * any non-null message in an error dialog.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

public class LockUserAuthCallback extends AuthorisationCallback {

    public final LockContactListener listener;

    public LockUserAuthCallback(LockContactListener l) {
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
        listener.fragment.updateContactsListView();


        MqttChatA.getInstance().getLoggedUser().blockUnlockUser(listener.contact.getUser().getUserId(),true,new LockUserCallback(this));
    }
}
