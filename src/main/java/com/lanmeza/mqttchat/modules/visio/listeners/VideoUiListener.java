/*
 * Callbacks for showing or stopping the local and remote video streams and for toggling the call
 * menu.
 */
package com.lanmeza.mqttchat.modules.visio.listeners;

import org.webrtc.MediaStream;

public interface VideoUiListener { // Listen to video user interface events

    void showLocalVideo(MediaStream localMediaStream);

    void showRemoteVideo(MediaStream remoteMediaStream);

    void stopLocalVideo();

    void stopRemoteVideo();

    void toggleMenu();

}
