/*
 * Adds call signalling to the module callbacks: acknowledgements, rejected and received call data
 * tagged with an Action, and clicks on the audio or video call button for a user id.
 */
package com.lanmeza.mqttchat.modules;

import org.json.JSONObject;

public interface VisioListener extends ModuleListener{
    void onVisioCallAck(int appid, visioA.Action callType, String mSessionId, int msgid, String message);
    void onRejectVisioData(int toVvid, visioA.Action callType, int mappId, String tag, JSONObject data);
    void onReceiveVisioData(int appid, visioA.Action callType, int deviceDbId, String tag, int remoteMediaStream, int fromDeviceId, JSONObject jsonObject);
    void onAudioCallBtnClick(int userId);
    void onVideoCallBtnClick(int userId);
}
