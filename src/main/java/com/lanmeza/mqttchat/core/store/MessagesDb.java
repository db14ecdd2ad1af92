/*
 * Per-session facade over the shared DatabaseHandler from MqttChatA. It captures the logged-in
 * user's id once at construction and passes it to every history query, trim and count. Saving
 * needs no session id because DatabaseHandler reads it itself.
 */
package com.lanmeza.mqttchat.core.store;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Message;

import java.util.List;

public class MessagesDb {

    private int sessionId;
    /**
     * Only stored and returned here; none of these methods check it.
     */
    private boolean db_off = false;

    /**
     * Needs a logged-in user when constructed; a later login change is not picked up by this
     * instance.
     */
    public MessagesDb() {
        this.sessionId = MqttChatA.getInstance().getLoggedUser().getUserId();
    }

    public int dbCount(int contactId) {
        return MqttChatA.getInstance().getDb().getMessageCount(sessionId, contactId);
    }

    public boolean isDb_off() {
        return db_off;
    }

    public List<Message> loadHistory(int contactId, int sinceId, int count) {
        return MqttChatA.getInstance().getDb().getBlocMessages(sessionId, contactId, sinceId, count);
    }

    public List<Message> loadRecentHistory(int contactId, int count) {
        return MqttChatA.getInstance().getDb().getLastMessages(sessionId, contactId, count);
    }

    public void removeOldHistory(int contactId) {
        MqttChatA.getInstance().getDb().cleanMessage(sessionId, contactId);
    }

    public void saveMessage(Message msg) {
        MqttChatA.getInstance().getDb().saveMessage(msg);
    }

    /**
     * Saves one by one, so each message replaces any stored row with the same id and contact.
     */
    public void saveNewHistory(List<Message> messages) {
        if (messages.size() > 0) {
            for (Message ms : messages)
                MqttChatA.getInstance().getDb().saveMessage(ms);
        }
    }

    public void setDb_off(boolean db_off) {
        this.db_off = db_off;
    }

}
