/*
 * Ignores the contents of the broadcast intent and only writes a debug line under
 * Config.mqttchat_TAG; it changes no app state.
 */
package com.lanmeza.mqttchat.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.lanmeza.mqttchat.Config;

/**
 * Logs whether the device entered or left idle (doze) mode.
 */
public class IdleModeReceiver extends BroadcastReceiver {

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The state comes from PowerManager when the broadcast is handled, not from the intent.
        if (((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isDeviceIdleMode()) {
            Log.d(Config.mqttchat_TAG, "Device idle mode");
        } else {
            Log.d(Config.mqttchat_TAG, "Device wake up from doz mode");
        }
    }

}
