package com.lanmeza.mqttchat.plugins.picture_disk.listeners;

/**
 * Single-method callback; implementors get each picture's path, file name, dimensions and
 * requestCode.
 */
public interface pictureDiskListener {

    /**
     * Called to send a picture taken from the device disk.
     */
    void onMqttchatSendPictureDisk(int requestCode, String imageUrl, String fileName, int width, int heigh, boolean isResized);

}
