/*
 * Callback contract for a contact notification with a background flag, and for an offline message
 * with its routing fields.
 */
package com.lanmeza.mqttchat.core.listeners;

import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;

public interface FCMListener {
    void onFcmNotificationArrive(boolean background, int contactId, Notification n);
    void onFcmOfflineMessageArrive(int fromId, int toId, String tag, String time, String channel, int messageTypeCode, Message message);
}
