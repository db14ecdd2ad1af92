/*
 * Declares two callbacks, one for video and one for audio calls, each given the caller's ids and
 * name, the call id, command, alert type and the raw JSON packet.
 */
package com.lanmeza.mqttchat.modules;

import org.json.JSONObject;

public interface VisioFCMListener{
    void onFcmOfflineVideoArrive(int appid, int tokenId, String fromCallerName, String fromUserId, String callId, int fromDevice, int vvid, String callType, int cmd, int alertType, JSONObject packet);
    void onFcmOfflineAudioArrive(int appid, int tokenId, String fromCallerName, String fromUserId, String callId, int fromDevice, int vvid, String callType, int cmd, int alertType, JSONObject packet);
}
