/*
 * Callbacks a plugin receives for its lifecycle, MQTT connection changes, the send button and
 * activity results; pluginA implements onStart, onDestroy and onError.
 */
package com.lanmeza.mqttchat.plugins;

import android.content.Intent;

public interface pluginListener {

    public void onStart();
    public void onOpen();
    public void onCLose();
    public void onMqttConnect();
    public void onMqttLost();
    public void onMqttReconnect();
    public void onSendMessageButtonCLicked();
    public void onDestroy();
    public void onError(String Message);
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data);

}
