/*
 * Declares the callbacks a chat module receives: its own start, error and destroy, MQTT connection
 * changes, permission and activity results, and its menu item being clicked.
 */
package com.lanmeza.mqttchat.modules;

import android.content.Intent;

public interface ModuleListener {
    void onStart();
    void onError(String errMessage);
    void onDestroy();
    void onMqttConnect();
    void onMqttLost();
    void onMqttReconnect();
    void onRequestPermissionsResult(int rc, String[] permissions, int[] grantResult);
    void onMessageActivityResult(int requestCode, int resultCode, Intent data);
    void moduleMenuItemCLicked();
}
