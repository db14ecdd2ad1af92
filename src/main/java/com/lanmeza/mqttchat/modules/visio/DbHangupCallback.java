/*
 * Ends the call after hanging up every recorded device on busy or reject; only success empties
 * dbDevices first.
 */
package com.lanmeza.mqttchat.modules.visio;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class DbHangupCallback extends CallbackListener {
    private final CallClient client;

    public DbHangupCallback(CallClient client) {
        this.client = client;
    }

    @Override
    public void onError(String errorMessage) {
        client.endCall();
    }

    @Override
    public void onSuccess(Object obj) {
        client.call.dbDevices.clear();
        client.endCall();
    }
}
