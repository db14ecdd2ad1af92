/*
 * Callback that passes a listener id, a record's file name and its duration text.
 */
package com.lanmeza.mqttchat.plugins.records.listeners;

public interface recordsListener {
    public void onMqttchatSendRecord(int listennerId, String fileName, String duration);
}
