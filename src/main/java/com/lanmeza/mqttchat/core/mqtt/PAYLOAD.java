/*
 * Builds and parses the JSON envelopes exchanged over MQTT, each shaped as an action name plus a
 * data object. The two parsers take the action name or the data object out of a raw payload
 * string. They fall back to ACTION_UNKNOWN or null when the text is not JSON or lacks the key.
 * Each builder fills a fresh envelope for one action, writes optional fields only when they are
 * set, and returns null if org.json rejects a value.
 */
package com.lanmeza.mqttchat.core.mqtt;

import android.content.pm.PackageManager;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.sdk.CameraUtils;
import com.lanmeza.mqttchat.sdk.sdk;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PAYLOAD implements Serializable {

    /**
     * Action names carried in the envelope's action field. ACTION_UNKNOWN is what getMessageAction
     * returns when no action can be read.
     */
    public static final String ACTION_STATUS = "status";
    public static final String ACTION_MESSAGE = "message";
    public static final String ACTION_MESSAGE_TYPING = "typing";
    public static final String ACTION_MESSAGE_READ = "read";
    public static final String ACTION_MESSAGE_ACK = "ack";
    public static final String ACTION_MESSAGE_REJECT = "reject";
    public static final String ACTION_VISIO = "visio";
    public static final String ACTION_PING = "ping";
    public static final String ACTION_FREIND = "friend";
    public static final String ACTION_UNKNOWN = "unknown";


    /**
     * Envelope keys used by the builders. The parsers use the literal keys action and data, so
     * these two values must stay equal to them.
     */
    public static String MQTT_DATA_MESSAGE = "data";
    public static String MQTT_ACTION_MESSAGE = "action";

    /**
     * Friend messages send these values by name, ADD or REMOVE, through toString.
     */
    public enum FriendsActions {
        ADD, REMOVE
    }

    /**
     * Returns ACTION_UNKNOWN for malformed JSON or a missing action key, so callers can dispatch
     * on the result without a try block.
     */
    public static String getMessageAction(String data) {
        try {
            JSONObject message = new JSONObject(data);
            if (message.has("action")) {
                return message.getString("action");
            }
        } catch (JSONException e) {
        }
        return PAYLOAD.ACTION_UNKNOWN;
    }

    /**
     * Returns null for malformed JSON, a missing data key, or a data value that is not an object,
     * so callers must check for null.
     */
    public static JSONObject getMessageData(String data) {
        try {
            JSONObject message = new JSONObject(data);
            if (message.has("data")) {
                return message.getJSONObject("data");
            }
        } catch (JSONException e) {
        }
        return null;
    }


    /**
     * Passes an empty user status, so the us key is left out.
     */
    public static JSONObject buildMQTTStatusMessage(String status_system) {
        return buildMQTTStatusMessage("", status_system);
    }

    public static JSONObject buildMQTTStatusMessage(String status_user, String status_system) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MQTT_ACTION_MESSAGE, ACTION_STATUS);
            JSONObject data = new JSONObject();
            // cid is the current connection id. vc is true when at least one camera is found, and
            // ac is true when the device reports a microphone. Both are read at build time.
            data.put("cid", MqttChatA.getInstance().getConParams().getConnectionId());
            data.put("vc", CameraUtils.getDeviceCount()>0);
            data.put("ac", sdk.getInstance().getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE));
            data.put("ss", status_system);
            if (!status_user.isEmpty())
                data.put("us", status_user);
            jsonObject.put(MQTT_DATA_MESSAGE, data);
        } catch (JSONException e) {
            return null;
        }

        return jsonObject;
    }

    public static JSONObject buildMQTTMessageMessage(Message message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MQTT_ACTION_MESSAGE, ACTION_MESSAGE);
            JSONObject jsonDATA = new JSONObject();
            jsonDATA.put("m", message.getMessage());
            jsonDATA.put("type", message.getType());
            jsonDATA.put("tag", message.getTag());
            // Optional fields are left out rather than sent empty: cid only when positive, and
            // each of p1 to p5 only when non-empty. The m, type and tag fields are always sent.
            if (message.getCid() > 0)
                jsonDATA.put("cid", message.getCid());
            if (!message.getParameter1().isEmpty())
                jsonDATA.put("p1", message.getParameter1());
            if (!message.getParameter2().isEmpty())
                jsonDATA.put("p2", message.getParameter2());
            if (!message.getParameter3().isEmpty())
                jsonDATA.put("p3", message.getParameter3());
            if (!message.getParameter4().isEmpty())
                jsonDATA.put("p4", message.getParameter4());
            if (!message.getParameter5().isEmpty())
                jsonDATA.put("p5", message.getParameter5());

            jsonObject.put(MQTT_DATA_MESSAGE, jsonDATA);
        } catch (JSONException e) {
            return null;
        }

        return jsonObject;
    }

    public static JSONObject buildMQTTMessageRead(int mid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MQTT_ACTION_MESSAGE, ACTION_MESSAGE_READ);
            JSONObject jsonDATA = new JSONObject();
            jsonDATA.put("id", mid);
            jsonObject.put(MQTT_DATA_MESSAGE, jsonDATA);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }


    public static JSONObject buildMQTTMessageTyping(boolean typing) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MQTT_ACTION_MESSAGE, ACTION_MESSAGE_TYPING);
            JSONObject jsonDATA = new JSONObject();
            // The typing state is sent as 1 or 0, not as a boolean.
            jsonDATA.put("on", typing ? 1 : 0);

            jsonObject.put(MQTT_DATA_MESSAGE, jsonDATA);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }

    public static JSONObject buildMQTTFriendMessage(FriendsActions action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(MQTT_ACTION_MESSAGE, ACTION_FREIND);
            JSONObject jsonDATA = new JSONObject();
            jsonDATA.put("fa", action.toString());
            jsonObject.put(MQTT_DATA_MESSAGE, jsonDATA);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }

    public static JSONObject buildMQTTVisioData(visioA.Action type, int id, String tag, String cmd, Object packet, RoutingData routingData) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The action field holds the visio action value itself rather than one of the ACTION_
            // constants.
            jsonObject.put(MQTT_ACTION_MESSAGE, type);
            JSONObject jsonDATA = new JSONObject();
            // id is sent only when positive, tag only when not empty, and db only when
            // routingData.deviceB is set. da and cmd are always written.
            if (id > 0)
                jsonDATA.put("id", id);
            if (!tag.equals(""))
                jsonDATA.put("tag", tag);
            jsonDATA.put("cmd", cmd);
            jsonDATA.put("packet", packet);
            jsonDATA.put("da", routingData.deviceA);
            if (routingData.deviceB != null)
                jsonDATA.put("db", routingData.deviceB);

            jsonObject.put(MQTT_DATA_MESSAGE, jsonDATA);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }



}
