/*
 * Wraps one MQTT broker connection for the chat layer. It connects, subscribes, unsubscribes and
 * publishes, and reports each outcome to a per-call CallbackListener. As its own
 * MqttCallbackExtended, it also receives broker events and routes them by topic kind and payload
 * action to the MqttEventsListener or the presence handler. The token field set by connect() is
 * the shared gate: reconnect, subscribe, unsubscribe and disconnect all check its client's
 * connection state first, so connect must run before them. Credentials set with initCredentials
 * are only applied by a later connect call.
 */
package com.lanmeza.mqttchat.core.mqtt;

import android.content.Context;
import android.util.Log;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.listeners.MqttEventsListener;
import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.paho.MqttAndroidClient;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MqttClient implements MqttCallbackExtended {
    /**
     * Android context handed to MqttAndroidClient at construction.
     */
    private Context ctx;
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Built once in the constructor and changed by initCredentials; it is only read when connect()
     * starts a new connection attempt.
     */
    private MqttConnectOptions mqttConnectOptions;
    /**
     * Stays null until connect() is called and then keeps the token of the latest attempt; a null
     * token makes every gated method treat the client as disconnected.
     */
    private IMqttToken token;

    /**
     * May be null; connection events check for null, but the topic handlers in messageArrived call
     * it directly.
     */
    private MqttEventsListener myEventsListener;

    public MqttClient(Context context, String clientid, MqttEventsListener myConnectionListener) {
        ctx = context;
        mqttConnectOptions = new MqttConnectOptions();
        // The broker URI comes from the MqttChatA singleton, and the client id is usually built
        // with buildMqttCLientID.
        mqttAndroidClient = new MqttAndroidClient(ctx,  MqttChatA.getInstance().getMqttBrokerURI(), clientid);
        // Registering this object routes connectComplete, connectionLost, messageArrived and
        // deliveryComplete back into this class.
        mqttAndroidClient.setCallback(this);
        // A clean session means the broker keeps no subscriptions between connections, so topics
        // must be subscribed again after each connect.
        mqttConnectOptions.setCleanSession(true);
        // With automatic reconnect off, reconnecting only happens through an explicit reconnect()
        // call.
        mqttConnectOptions.setAutomaticReconnect(false);
        myEventsListener = myConnectionListener;
    }

    /**
     * Builds an id such as userId 12 and deviceId 3 giving "12.3@" followed by the configured
     * domain.
     */
    public static String buildMqttCLientID(int userId, int deviceId) {
        return "" + userId + "." + deviceId + "@" + MqttChatA.getInstance().getDomain();
    }

    public void initCredentials(String username, String password) {
        mqttConnectOptions.setUserName(username);
        // A null password throws here, before anything reaches the options.
        mqttConnectOptions.setPassword(password.toCharArray());

    }

    public MqttAndroidClient getMqttAndroidClient() {
        return mqttAndroidClient;
    }

    public void reconnect() {
        // Returns early when already connected; when connect was never called, token is null and a
        // reconnect is still attempted. Errors are only printed, and the caller gets no result.
        if ((token != null) && (token.getClient().isConnected())) return;
        try {
            getMqttAndroidClient().reconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void subscribe(final String topic, int qos, final CallbackListener callback) {

        if ((token != null) && (token.getClient().isConnected())) {
            try {
                // The outcome arrives asynchronously through the listener, and the exception may
                // be null on failure, so its message is guarded.
                getMqttAndroidClient().subscribe(topic, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        callback.onSuccess("Subscribe Success");
                        MqttChatA.getInstance().debugMQTT(true,"mqtt_subscribe():" + topic );
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        callback.onError("MQTT subsribe Failure to topic :" + topic + "; error:" + (exception  !=null ? exception.getMessage() : ""));
                        MqttChatA.getInstance().debugMQTT(false,"mqtt_subscribe():" + topic + "; error:" + (exception != null ? exception.getMessage() : ""));
                    }
                });
            } catch (Exception exc) {
                // A synchronous throw from subscribe is also turned into onError, so the callback
                // receives every failure through the same path.
                callback.onError("MQTT subsribe Failure to topic : " + topic + "; error:" + exc.getMessage());
            }
        } else {
            // No subscription is attempted while disconnected; the caller is told through onError.
            callback.onError("MQTT Client not connected");
            MqttChatA.getInstance().debugMQTT(false,"mqtt_subscribe():MQTT Client not connected");
        }
    }

    public void unsubscribe(final String topic, final CallbackListener callback) {
        if ((token != null) && (token.getClient().isConnected())) {
            try {
                // The "mqttchat" user context is passed along but never read by the listener.
                getMqttAndroidClient().unsubscribe(topic, "mqttchat", new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        callback.onSuccess("unSubsribe Success");
                        MqttChatA.getInstance().debugMQTT(true,"mqtt_unsubscribe():" + topic);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        callback.onError("unSubsribe Failure from topic :  " + topic);
                        MqttChatA.getInstance().debugMQTT(false,"mqtt_unsubscribe():" + topic + "; error:" + (exception  !=null ? exception.getMessage() : ""));
                    }
                });
            } catch (Exception e) {
                callback.onError("unsubsribe Failure from topic " + topic + e.getMessage());

            }
        } else {
            callback.onError("MQTT Client not connected");
            MqttChatA.getInstance().debugMQTT(false,"mqtt_unsubscribe():MQTT Client not connected");
        }
    }

    public void publishMessage(final String topic, String message, int qos, final CallbackListener callback) {
        try {
            // getBytes with a charset name declares a checked exception, and a null message throws
            // too; the catch below reports both through callback.onError.
            byte[] encodedPayload = message.getBytes("UTF-8");
            final MqttMessage finalMqttMessage = new MqttMessage(encodedPayload);
            finalMqttMessage.setQos(qos);
            // Not retained, so the broker does not store the payload for subscribers that arrive
            // later.
            finalMqttMessage.setRetained(false);

            // Unlike subscribe and unsubscribe, publish does not check the token first; a
            // not-connected client surfaces as a thrown exception or an onFailure call.
            getMqttAndroidClient().publish(topic, finalMqttMessage, "mqttchat", new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    MqttChatA.getInstance().debugMQTT(true,"mqtt_publish(): topic:" + topic + " ;message:" + finalMqttMessage.toString());
                    callback.onSuccess("publich Success");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    MqttChatA.getInstance().debugMQTT(false,"mqtt_publish(): topic:" + topic + " ;message:" + finalMqttMessage.toString() + "; error:" + (exception  !=null ? exception.getMessage() : ""));
                    callback.onError("publich Failure to topic :" + topic + "; error:" + (exception  !=null ? exception.getMessage() : ""));
                }
            });
        } catch (Exception e) {
            callback.onError("publich Failure to topic " + topic + e.getMessage());

        }
    }

    public void connect(final CallbackListener callback) {
        // An existing live connection reports success right away, so options changed since then
        // are not applied.
        if ((token != null) && (token.getClient().isConnected())) {
            callback.onSuccess("success");
        } else {
            try {

                // token is assigned as soon as the attempt starts, before its outcome is known,
                // which lets later calls query the client's state.
                token = getMqttAndroidClient().connect(mqttConnectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        callback.onSuccess("Success");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        // A failure reported while the client is nevertheless connected is passed
                        // on as success.
                        if (asyncActionToken.getClient().isConnected()) {
                            callback.onSuccess("Success");
                        } else {
                            // This branch calls exception.toString() without a null check.
                            callback.onError("connect Failure :" + exception.toString());
                            MqttChatA.getInstance().debugMQTT(false,"mqtt_ConnectionFail()" + exception.toString());
                            // The events listener hears about connect failures only here and in
                            // the catch below; successful connections reach it through
                            // connectComplete.
                            if (myEventsListener != null) myEventsListener.mqtt_ConnectionFail(exception.toString());
                        }
                    }
                });
            } catch (Exception e) {
                callback.onError(e.toString());
                if (myEventsListener != null) myEventsListener.mqtt_ConnectionFail(e.getMessage());
            }
        }
    }

    public void disconnect(final CallbackListener callback) {
        if ((token != null) && (token.getClient().isConnected())) {
            try {
                // The "mqttchat" user context is passed but never read by the listener.
                getMqttAndroidClient().disconnect("mqttchat", new IMqttActionListener() {

                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        // close and unregisterResources must run while the field still holds the
                        // client, because the getter returns the field and it is nulled next.
                        getMqttAndroidClient().close();
                        getMqttAndroidClient().unregisterResources();
                        mqttAndroidClient = null;
                        // Clears the app-wide reference as well, so the singleton stops handing
                        // out this disconnected instance.
                        MqttChatA.getInstance().setMyMqttClient(null);
                        callback.onSuccess("disconnect Success");
                        MqttChatA.getInstance().debugMQTT(true,"mqtt_disconnect():");

                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        callback.onError("diconnect Failure ");
                        MqttChatA.getInstance().debugMQTT(false,"mqtt_disconnect():; error:" +  (exception  !=null ? exception.getMessage() : ""));
                    }
                });
            } catch (Exception e) {
                callback.onError("disconnect " + e.getMessage());
            }
        } else {
            // Being already disconnected counts as success, which keeps disconnect idempotent for
            // callers.
            callback.onSuccess("Already disconnected");
            MqttChatA.getInstance().debugMQTT(false,"mqtt_disconnect(): MQTT Client not connected");
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // The reconnect flag separates a restored connection from the first successful connect,
        // and each case fires its own listener event.
        if (reconnect) {
            if (myEventsListener != null) {
                myEventsListener.mqtt_reConnectSuccess();
            }
            MqttChatA.getInstance().debugMQTT(true,"mqtt_reConnectSuccess()" );

        } else {
            if (myEventsListener != null) myEventsListener.mqtt_ConnectionSuccess();
            MqttChatA.getInstance().debugMQTT(true,"mqtt_ConnectSuccess()" );
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // cause may be null, which is why the debug line below guards getMessage.
        if (myEventsListener != null) myEventsListener.mqtt_ConnectionLost(cause);
        MqttChatA.getInstance().debugMQTT(false,"mqtt_ConnectionLost():" + (cause != null ? cause.getMessage() : ""));
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Every incoming payload is logged before dispatch.
        MqttChatA.getInstance().debugMQTT(true,"mqtt_messageArrived(): topic:" + topic + " ; message:" + message.toString());
        try {
            // The topic kind comes from TOPICS.parseTopic, and topics that match no branch are
            // silently ignored.
            if (TOPICS.parseTopic(topic).equals(TOPICS.TOPIC_STATUS)) {
                // The first element of the parsed ids is treated as the sending peer in every
                // branch that uses it.
                int[] ints = TOPICS.getUseridFromTopic(topic);
                int from_peer = ints[0];
                JSONObject jsonObject = PAYLOAD.getMessageData(message.toString());
                // Presence published by the logged-in user comes back on this topic and is
                // skipped.
                if (from_peer != MqttChatA.getInstance().getLoggedUser().getUserId()) {
                    String state = jsonObject.getString("s");
                    boolean audio_call = jsonObject.getBoolean("ac");
                    boolean video_call = jsonObject.getBoolean("vc");
                    String descri = jsonObject.getString("t");
                    MqttChatA.getInstance().getMyPresence().getMyPresenceEvents().onUserPresenceArrive(from_peer, state, audio_call, video_call, descri);
                }
            }
            else if (TOPICS.parseTopic(topic).equals(TOPICS.TOPIC_RECEIVE_NOTIFICATIONS)) {
                JSONObject jsonObject = PAYLOAD.getMessageData(message.toString());
                // Any exception in this dispatch, including a null listener, is caught at the end
                // of the method and only logged, so the notification is dropped.
                myEventsListener.onMqttNotificationArrive(Notification.fromJson(jsonObject));
            }
            else if (TOPICS.parseTopic(topic).equals(TOPICS.TOPIC_RECEIVE_MESSAGE)) {
                int[] ints = TOPICS.getUseridFromTopic(topic);
                int from_peer = ints[0];
                // The text "undefined" is removed only before reading the data; the action below
                // is still read from the raw payload.
                JSONObject jsonObject = PAYLOAD.getMessageData(message.toString().replace("undefined", ""));

                // The action string picks the listener event, and an unknown action is ignored.
                if (PAYLOAD.getMessageAction(message.toString()).equals("message")) {
                    myEventsListener.onMqttMessageMessageArrive(from_peer, Message.MessageFromJSON(ints[0], ints[1], jsonObject));
                }
                else if (PAYLOAD.getMessageAction(message.toString()).equals("typing")) {
                    // Only "on" equal to "1" means typing; for example "0" or any other value
                    // gives false.
                    myEventsListener.onMqttTypingMessageArrive(from_peer, jsonObject.getString("on").equals("1") ? true : false);
                }
                else if (PAYLOAD.getMessageAction(message.toString()).equals("ack")) {
                    // The ids are passed to MessageFromJSON in reverse order compared with the
                    // "message" case, and the message is read from the nested "message" object.
                    myEventsListener.onMqttAckMessageArrive(from_peer,Ack.AckFromJSON(jsonObject),Message.MessageFromJSON(ints[1],ints[0],  jsonObject.getJSONObject("message")));
                }
                else if (PAYLOAD.getMessageAction(message.toString()).equals("read")) {
                    myEventsListener.onMqttReadMessageArrive(from_peer,jsonObject.getInt("id"),jsonObject.getString("t"));
                }
                else if (PAYLOAD.getMessageAction(message.toString()).equals("reject")) {
                    myEventsListener.onMqttRejectMessageArrive(from_peer,jsonObject.getString("why") , Message.MessageFromJSON(ints[1],ints[0],  jsonObject.getJSONObject("message")));
                }
                else if (PAYLOAD.getMessageAction(message.toString()).equals("status")) {
                    // Unlike the presence topic, status arriving on the message topic is not
                    // filtered against the logged-in user.
                    myEventsListener.onMqttStatus0Arrive(from_peer,jsonObject.getString("s"),jsonObject.getBoolean("ac"),jsonObject.getBoolean("vc"),jsonObject.getString("t"));
                }
                else if (PAYLOAD.getMessageAction(message.toString()).equals("ping")) {
                    // A ping carries no fields that are read.
                    myEventsListener.onMqttPingArrive();
                }
            }
            else if (TOPICS.parseTopic(topic).equals(TOPICS.TOPIC_VISIO_RECEIVE)) {
                int[] ints = TOPICS.getUseridFromTopic(topic);
                int from_peer = ints[0];

                // On the visio topic the action is either "reject", "ack", or a media kind handled
                // in the final branch.
                String from_audio_videoOrAck = PAYLOAD.getMessageAction(message.toString());
                JSONObject jsonObject = PAYLOAD.getMessageData(message.toString());

                // For "reject" the media kind comes from the nested message object's "action"
                // field, and for "ack" it comes from the data's own "action" field; in both,
                // "audio" maps to audio and any other value maps to video.
                if (from_audio_videoOrAck.equals("reject")) {
                    JSONObject jsonObjReject = jsonObject.getJSONObject("message");
                    myEventsListener.onMqttVisioRejectArrive(from_peer,  jsonObjReject.getString("action").equals("audio") ? visioA.Action.audio: visioA.Action.video,
                            jsonObject.getInt("id"), jsonObject.getString("why"), jsonObjReject.getJSONObject("data"));
                } else if (from_audio_videoOrAck.equals("ack"))
                    myEventsListener.onMqttVisioAckArrive(from_peer, jsonObject.getString("action").equals("audio") ? visioA.Action.audio: visioA.Action.video, jsonObject.getString("tag"),
                            jsonObject.getInt("id"), jsonObject.getString("t"));
                else {
                    // Any other action is treated as media data: for example "audio" gives audio,
                    // while "video" or an unexpected string gives video.
                    myEventsListener.onMqttVisioDataArrive(from_peer, from_audio_videoOrAck.equals("audio") ? visioA.Action.audio: visioA.Action.video, jsonObject.getInt("id"),
                            jsonObject.getString("cmd"), jsonObject.getInt("da"), jsonObject.getInt("db"), jsonObject.getJSONObject("packet"));
                }
            }
            else if (TOPICS.parseTopic(topic).equals(TOPICS.TOPIC_RECEIVE_FRIENDS)) {
                int[] ints = TOPICS.getUseridFromTopic(topic);
                int from_peer = ints[0];
                JSONObject jsonObject = PAYLOAD.getMessageData(message.toString());
                // Only "ADD" maps to ADD; any other "fa" value, including lowercase "add", maps to
                // REMOVE.
                myEventsListener.onMqttFriendsActionArrive(from_peer,  jsonObject.getString("fa").equals("ADD") ? PAYLOAD.FriendsActions.ADD : PAYLOAD.FriendsActions.REMOVE);
            }
        }
        catch (Exception e) {
            // Missing JSON keys, type mismatches and listener errors all end here, so the message
            // is logged and dropped without further handling.
            e.printStackTrace();
            Log.e(Config.mqttchat_TAG, e.getMessage());
        }

    }

    /**
     * Left empty; publish results reach callers through the listener passed to publish instead.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * Returns null until connect has been called.
     */
    public IMqttToken getToken() {
        return this.token;
    }

    /**
     * Replaces the receiver of all broker events; a null value is tolerated for connection events
     * but not for message dispatch.
     */
    public void setMyEventsListener(MqttEventsListener myEventListener) {
        this.myEventsListener = myEventListener;
    }

    public MqttEventsListener getMyEventsListener() { return this.myEventsListener; }
}
