/*
 * Abstract visio module registered under the VISIO name. It fixes the signalling command names
 * used as packet types, the audio/video Action enum, and small JSON bodies for hangup, progress
 * and busy packets. sendVisioData passes every outgoing call message to the messenger of the
 * MqttChatA instance, which is how Call reaches the network. Subclasses supply the VisioListener,
 * VisioFCMListener and module callbacks, plus init.
 */
package com.lanmeza.mqttchat.modules;

import android.content.Context;

import com.lanmeza.mqttchat.R;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.mqtt.RoutingData;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class visioA extends moduleA implements VisioListener, VisioFCMListener{

    public static String cmd_call="call";
    public static String cmd_accept="accept";
    public static String cmd_hungup="hungup";
    public static String cmd_progress="progress";

    public static String cmd_candidate="candidate";
    public static String cmd_busy="busy";


    public enum Action {
        audio, // audio call
        video  // video call
    }
    /**
     * The label comes from a string resource, and the module is hidden from the options menu.
     */
    public visioA(Context context) {
        super(context,VISIO,context.getResources().getString(R.string.mqttchat_module_visio),false);
    }



    /**
     * Produces a single-key object, {"hungup": true}; the next two builders do the same for
     * "progress" and "busy".
     */
    public static JSONObject generateHangupPacketJSON(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(cmd_hungup,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject generateProgressPacketJSON(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(cmd_progress,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject generateBusyPacketJSON(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(cmd_busy,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public void sendVisioData(int toVvid, Action callType, int id, String tag, String packetType, Object message, RoutingData routingData, CallbackListener clb){
        MqttChatA.getInstance().getMyMessenger().sendVisioData(toVvid,callType, id, tag, packetType, message, routingData, clb);
    }
}
