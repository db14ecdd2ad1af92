package com.lanmeza.mqttchat.plugins.picture_cam.listeners;

/**
 * Implementers receive each camera picture the user has chosen to send.
 */
public interface pictureCamListener {
    /**
     * Triggered when the user selects an image to send
     */
    void onMqttchatSendPictureCam(int systemTime, String fileType, String filePath, int unique, int tryNumber, boolean communicationId);
}
