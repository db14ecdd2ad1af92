/*
 * Applies a contact's presence update to the logged-in user's contact list. It stores status,
 * timestamp and microphone/camera readiness, and clears a stale typing indicator when the contact
 * goes offline. It then tells the GUI controller and the MqttChatA broadcast, in that order. The
 * two callbacks for the user's own status do nothing here.
 */
package com.lanmeza.mqttchat.core.presence;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.listeners.PresenceEventsListener;
import com.lanmeza.mqttchat.core.messenger.Contact;

public class PresenceEvents implements PresenceEventsListener {
    @Override
    public void onUserPresenceArrive(int senderId, String status, boolean audioCap, boolean videoCap, String TimeStamp) {


        //look to the list of contact if they are online or not, update status
        int senderIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(senderId);
        // A sender who is not in the contact list is ignored completely: no model update, no GUI
        // call and no broadcast.
        if (senderIndex < 0) return;
        Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(senderIndex);
        contact.getUser().getStatus();

        contact.getUser().setStatus(status);
        contact.getUser().setTimestamp(TimeStamp);
        contact.setMicready(audioCap);
        contact.setCamready(videoCap);
        //update guicontroller
        if((contact.isTyping())&&(status.equals(Presence.OFFLINE))){
            // A contact who goes offline while shown as typing has typing cleared both in the
            // model and in the GUI, so the indicator does not stay on.
            contact.setTyping(false);
            MqttChatA.getInstance().getMqttchatGuiController().onMqttTypingMessageArrive(senderId, false);
        }
        // Called after the contact object is updated, so the GUI sees the new values.
        MqttChatA.getInstance().getMqttchatGuiController().onUserPresenceArrive(senderId, status, audioCap, videoCap, TimeStamp);
        MqttChatA.getInstance().debugPresence(true, "User Presence Arrive : userId:" + senderId + " ;status:" + status + " ;audioCap:" + audioCap + " ;videoCap:" + videoCap + " ;timestamp:" + TimeStamp);
        //broadcast event
        MqttChatA.getInstance().onUserPresenceUpdate(senderId, status, audioCap, videoCap, TimeStamp);


    }

    /**
     * Presence calls this after a successful status publish; it has no effect here.
     */
    @Override
    public void onSystemStatusChange(String oldstatus, String newstatus) {
    }

    @Override
    public void onUserStatusChange(String newstatus) {
    }
}
