/*
 * Callback contract that reports chat events to the app layer. Each event carries the contact id
 * it concerns, along with the message, ack, tag or presence details. It also reports errors, the
 * end of a load and the current count of unread messages.
 */
package com.lanmeza.mqttchat.core.listeners;

import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;

public interface MqttChatListener {

    void onError(String error);

    void onReceiveNotification(Notification n);

    void onUserTyping(int contactId, boolean typing);

    void onIncomingMessage(int contactId,Message message);

    void onRejectMessage(int contactId,String  tag, Message message);

    void onSendMessage(int contactId,Message message);

    /**
     * Presence arrives as a status string, two readiness flags for camera and microphone, and the
     * device name.
     */
    void onUserPresenceUpdate(int contactId,String status,boolean camready,boolean micready,String device);

    void onReadingMessage(int contactId,int messageId ,String tag);

    void onLoadComplete();

    /**
     * The ack carries the message server id, tag, delivery flag and timestamp, and it is passed
     * together with the message it matches.
     */
    void onAckMessage(int contactId,Ack ack,Message message);

    void onNotReadMessagesCountUpdate(int count);
}
