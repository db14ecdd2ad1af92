/*
 * When the busy reply has reached a second caller, records that caller and the current time as the
 * client's pending missed call, which the next endCall shows and clears. A failed send records
 * nothing.
 */
package com.lanmeza.mqttchat.modules.visio;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.modules.visio.models.MissedCallNotification;

public class MissedCallCallback extends CallbackListener {
    private final CallClient client;
    private final int fromUserId;

    public MissedCallCallback(CallClient client, int fromUserId){
        this.client = client;
        this.fromUserId = fromUserId;
    }

    @Override
    public void onError(String errorMessage){ }

    @Override
    public void onSuccess(Object obj) {
        client.mMCNotification = new MissedCallNotification(fromUserId, System.currentTimeMillis());
    }
}
