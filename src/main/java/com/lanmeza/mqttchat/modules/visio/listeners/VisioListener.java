/*
 * Callbacks for incoming calls, the local microphone and camera streams starting or stopping, and
 * an unable signal.
 */
package com.lanmeza.mqttchat.modules.visio.listeners;

import com.lanmeza.mqttchat.modules.visio.Call;

import org.webrtc.MediaStream;

public interface VisioListener {

    void unable();

    void onIncomingCall(Call call);

    void micro(MediaStream localMediaStream);

    void onStopMicro();

    void camera(MediaStream localMediaStream);

    void onStopCamera();

}
