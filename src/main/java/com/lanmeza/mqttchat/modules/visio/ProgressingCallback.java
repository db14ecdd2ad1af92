/*
 * Callee-side result of sending "progress" to the caller. On failure the call's listener gets
 * onCallFail and the call ends. On success status becomes 3 and a 30000 ms timer starts; if it
 * expires, the caller is stored as missed and endCall shows it. Both paths do nothing once the
 * call is already gone.
 */
package com.lanmeza.mqttchat.modules.visio;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.modules.visio.listeners.TimerListener;
import com.lanmeza.mqttchat.modules.visio.models.MissedCallNotification;

public class ProgressingCallback extends CallbackListener {
    private final CallClient client;
    private final int fromUserId;

    public ProgressingCallback(CallClient client, int fromUserId){
        this.client = client;
        this.fromUserId = fromUserId;
    }

    @Override
    public void onError(String errorMessage) {
        if (client.call != null) {
            if (client.call.mCallListener != null) {
                client.call.mCallListener.onCallFail(client.call, errorMessage);
            }
            client.endCall();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (client.call != null) {
            client.call.setStatus(3);
            Visio.debug(true, "start_progressing_timer()");
            int CALL_PROGRESSING_TIMEOUT = 30000;
            // This timer is stopped by hangupCall, a received hungup packet or endCall.
            client.call.startTimer(CALL_PROGRESSING_TIMEOUT, new TimerListener() {
                @Override
                public void onTimeOut() {
                    Visio.debug(true, "on_progressing_timer_timeout()");
                    client.mMCNotification = new MissedCallNotification(fromUserId, System.currentTimeMillis());
                    client.endCall();
                }
            });
        }
    }
}
