/*
 * Runs after the callee's other ringing devices are hung up on accept. On success dbDevices is
 * emptied, so a later hangupCall sends one packet over call.rd; errors are ignored.
 */
package com.lanmeza.mqttchat.modules.visio;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class DbClearCallback extends CallbackListener {
    private final CallClient client;

    public DbClearCallback(CallClient client) {
        this.client = client;
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onSuccess(Object obj) {
        client.call.dbDevices.clear();
    }
}
