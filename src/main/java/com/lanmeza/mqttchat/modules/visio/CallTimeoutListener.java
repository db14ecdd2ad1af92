/*
 * Caller-side timer, started with 32000 ms when the first ringing report arrives: on expiry it
 * tells the call's listener, if one is set, and ends the call.
 */
package com.lanmeza.mqttchat.modules.visio;

import com.lanmeza.mqttchat.modules.visio.listeners.TimerListener;

public class CallTimeoutListener implements TimerListener {
    private final CallClient client;

    public CallTimeoutListener(CallClient client) {
        this.client = client;
    }

    @Override
    public void onTimeOut() {
        Visio.debug(true, "on_progressing_timer_timeout()");
        if (client.call.mCallListener != null) {
            client.call.mCallListener.onCallTimeout(client.call);
        }
        client.endCall();
    }
}
