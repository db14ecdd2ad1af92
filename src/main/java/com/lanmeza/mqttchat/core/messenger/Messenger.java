/*
 * Sends and subscribes through the MQTT client held by the MqttChatA singleton, with topic names
 * from TOPICS and payload bodies from PAYLOAD. Each send method builds the peer's topic, turns a
 * payload into a string and publishes it, passing the caller's listener on. sendMessage alone
 * wraps the listener so that a success is also reported to MqttChatA. The fixed receive
 * subscriptions report failures through raiseError and ignore success, while the per-user status
 * methods forward both outcomes to the caller.
 */
package com.lanmeza.mqttchat.core.messenger;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.mqtt.PAYLOAD;
import com.lanmeza.mqttchat.core.mqtt.RoutingData;
import com.lanmeza.mqttchat.core.mqtt.TOPICS;
import com.lanmeza.mqttchat.modules.visioA;

public class Messenger {

    /**
     * On success the caller's listener receives the original Message, not the broker response, and
     * MqttChatA.onSendMessage runs after that. On error only the caller is told and onSendMessage
     * is not called.
     */
    public void sendMessage(final int toUserId, final Message m, final CallbackListener clb) {
        String topic = TOPICS.buildMQTTTopicMessageSend(toUserId);
        String payload = PAYLOAD.buildMQTTMessageMessage(m).toString();
        MqttChatA.getInstance().getMyMqttClient().publishMessage(topic, payload, 1, new CallbackListener() {
            @Override
            public void onError(String responce) {
                clb.onError(responce);
            }

            @Override
            public void onSuccess(Object responce) {
                clb.onSuccess(m);
                MqttChatA.getInstance().onSendMessage(toUserId, m);
            }
        });
    }

    public void sendFriendsAction(int friendId,PAYLOAD.FriendsActions action,CallbackListener clb) {
        String topic = TOPICS.buildMQTTTopicFriendsSend(friendId);
        String payload = PAYLOAD.buildMQTTFriendMessage(action).toString();
        MqttChatA.getInstance().getMyMqttClient().publishMessage(topic, payload, 1, clb);
    }

    /**
     * Typing and read notices are published to the same send topic as chat messages, so the
     * receiver can tell them apart only by their payload.
     */
    public void sendMessageTyping(int userId,boolean typing,CallbackListener clb) {
        String topic = TOPICS.buildMQTTTopicMessageSend(userId);
        String payload = PAYLOAD.buildMQTTMessageTyping(typing).toString();
        MqttChatA.getInstance().getMyMqttClient().publishMessage(topic, payload, 1, clb);
    }

    public void sendReadMessage(int userId,int messageId,CallbackListener clb) {
        String topic = TOPICS.buildMQTTTopicMessageSend(userId);
        String payload = PAYLOAD.buildMQTTMessageRead(messageId).toString();
        MqttChatA.getInstance().getMyMqttClient().publishMessage(topic, payload, 1, clb);
    }

    /**
     * Packs the visio action, id, token, vendor, data and routing data into one payload on the
     * peer's visio topic.
     */
    public void sendVisioData(int userId,visioA.Action action,int visioId,String token,String vendor,Object data,RoutingData routingdata,CallbackListener listener){
        String topic = TOPICS.buildMQTTTopicVisioSend(userId);
        String payload = PAYLOAD.buildMQTTVisioData(action, visioId,token,vendor,data,routingdata).toString();
        MqttChatA.getInstance().getMyMqttClient().publishMessage(topic, payload, 1, listener);
    }

    /**
     * These receive subscriptions take no listener: a failure goes to raiseError with code 23 and
     * a success does nothing.
     */
    public void subscribeToReceiveMessages(){
        String topic = TOPICS.buildMQTTTopicMessageReceive();
        MqttChatA.getInstance().getMyMqttClient().subscribe(topic, 1, new CallbackListener() {
            @Override
            public void onError(String responce) {
                MqttChatA.getInstance().raiseError(23, responce);
            }

            @Override
            public void onSuccess(Object responce) {
            }
        });
    }

    public void subscribeToReceiveNotifications(){
        String topic = TOPICS.buildMQTTTopicNotifications();
        MqttChatA.getInstance().getMyMqttClient().subscribe(topic, 1, new CallbackListener() {
            @Override
            public void onError(String responce) {
                MqttChatA.getInstance().raiseError(23, responce);
            }

            @Override
            public void onSuccess(Object responce) {
            }
        });
    }

    public void subscribeToReceiveFriendsActions(){
        String topic = TOPICS.buildMQTTTopicFriendsReceive();
        MqttChatA.getInstance().getMyMqttClient().subscribe(topic, 1, new CallbackListener() {
            @Override
            public void onError(String responce) {
                MqttChatA.getInstance().raiseError(23, responce);
            }

            @Override
            public void onSuccess(Object responce) {
            }
        });
    }

    public void subscribeToReceiveVisioData(){
        String topic = TOPICS.buildMQTTTopicVisioReceive();
        MqttChatA.getInstance().getMyMqttClient().subscribe(topic, 1, new CallbackListener() {
            @Override
            public void onError(String responce) {
                MqttChatA.getInstance().raiseError(23, responce);
            }

            @Override
            public void onSuccess(Object responce) {
            }
        });
    }

    /**
     * Builds the topic from userId in the same way as unSubscribeFromUserStatus, so unsubscribing
     * needs the same userId.
     */
    public void subscribeToUserStatus(final int userId,final CallbackListener clb) {
        String topic = TOPICS.buildMQTTTopicStatus(userId);
        MqttChatA.getInstance().getMyMqttClient().subscribe(topic, 1, new CallbackListener() {
            @Override
            public void onError(String responce) {
                clb.onError(responce);
            }

            @Override
            public void onSuccess(Object responce) {
                clb.onSuccess(responce);
            }
        });
    }

    public void unSubscribeFromUserStatus(final int userId,final CallbackListener clb) {
        String topic = TOPICS.buildMQTTTopicStatus(userId);
        MqttChatA.getInstance().getMyMqttClient().unsubscribe(topic, new CallbackListener() {
            @Override
            public void onError(String responce) {
                clb.onError(responce);
            }

            @Override
            public void onSuccess(Object responce) {
                clb.onSuccess(responce);
            }
        });
    }
}
