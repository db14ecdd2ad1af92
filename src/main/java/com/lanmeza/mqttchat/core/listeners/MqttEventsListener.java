/*
 * Callback contract for everything parsed off the MQTT connection: notifications, pings, profile
 * and avatar updates, visio data, acks and rejects, chat messages with their acks, rejects, read
 * receipts and typing state, friend actions, and presence. Each event names the sending user id
 * where it has one. Four more callbacks report the connection failing, being lost, succeeding and
 * reconnecting, so an implementer can follow the link state beside the data.
 */
package com.lanmeza.mqttchat.core.listeners;

import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.core.mqtt.PAYLOAD;
import com.lanmeza.mqttchat.modules.visioA;

import org.json.JSONObject;

public interface MqttEventsListener {


    void onMqttNotificationArrive(Notification n);
    void onMqttPingArrive();
    void onMqttProfileArrive();
    void onMqttAvatarArrive();
    /**
     * The visio callbacks pass a visioA.Action together with the message id and channel; data and
     * reject events also carry a JSONObject payload.
     */
    void onMqttVisioDataArrive(int fromId, visioA.Action action, int messageId, String messageChannel, int messageTypeCode, int time, JSONObject datas);
    void onMqttVisioAckArrive(int fromId, visioA.Action action, String messageChannel, int messageId, String timestamp);
    void onMqttVisioRejectArrive(int fromId, visioA.Action action, int messageId, String messageChannel, JSONObject datas);

    void onMqttMessageMessageArrive(int fromId, Message message);
    void onMqttAckMessageArrive(int fromId, Ack ack,Message message);
    void onMqttRejectMessageArrive(int fromId,String  tag,Message message);
    void onMqttReadMessageArrive(int fromId,int messageId ,String tag);
    void onMqttTypingMessageArrive(int userId,boolean state);

    void onMqttFriendsActionArrive(int contactId,PAYLOAD.FriendsActions action);
    void onMqttStatus0Arrive(int fromId,String status,boolean camReady,boolean micReady,String device);

    /**
     * Connection failure gives a message string, and connection loss gives the Throwable that
     * caused it.
     */
    void mqtt_ConnectionFail(String msg);
    void mqtt_ConnectionLost(Throwable ex);
    void mqtt_ConnectionSuccess();
    void mqtt_reConnectSuccess();
}
