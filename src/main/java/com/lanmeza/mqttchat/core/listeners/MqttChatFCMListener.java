/*
 * Callback contract that gets either a parsed notification for a contact, or the raw Firebase
 * RemoteMessage for any other incoming data.
 */
package com.lanmeza.mqttchat.core.listeners;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmeza.mqttchat.core.messenger.Notification;

public interface MqttChatFCMListener {
    void onReceiveFCMNotification(boolean background, int contactId, Notification n);
    void onReceiveOtherFCMData(RemoteMessage remoteMessage);
}
