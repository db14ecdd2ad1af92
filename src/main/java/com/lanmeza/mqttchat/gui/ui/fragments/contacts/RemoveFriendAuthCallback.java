/*
 * Receives the authorisation verdict for ending a friendship. OK flags the contact as running,
 * refreshes the list and calls notFriendWith with a RemoveFriendCallback. Cancel with a non-null
 * message shows it in an error dialog, and a null message does nothing.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

/***
 * Despues de autentificacion
 */
public class RemoveFriendAuthCallback extends AuthorisationCallback {

    public final RemoveFriendListener listener;

    public RemoveFriendAuthCallback (RemoveFriendListener l){
        listener =l;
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


        MqttChatA.getInstance().getLoggedUser().notFriendWith(listener.contact.getUser().getUserId(),new RemoveFriendCallback(this));

    }
}
