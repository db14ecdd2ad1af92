/*
 * Callbacks for each stage of a call, from loading and connecting through progress, establishment
 * and remote stream, to timeout, failure, busy, reject and end. The handlers in this document
 * implement it to drive sounds, media state and status text.
 */
package com.lanmeza.mqttchat.modules.visio.listeners;

import com.lanmeza.mqttchat.modules.visio.Call;
import com.lanmeza.mqttchat.modules.visio.Visio;

public interface CallListener {

    void onCallLoading(final Call call);
    void onCallProgressing(final Call call);
    void onCallTimeout(final Call call);
    void onCallEstablished(final Call call);
    /**
     * The handlers shown append reason after a colon to their localized failure text.
     */
    void onCallFail(final Call call, final String reason);
    void onCallEnded(final Call call);
    void onCallConnecting(final Call call);
    void onCallRemoteStream(final Call call);
    void onUserBusy(final Call call);
    void onUserReject(final Call call);
    /**
     * Seconds left on the call's timer, reported in debug mode.
     */
    default void onVisioTimer(int secondsLeft) {
        Visio.debug(true, "timer: " + secondsLeft + " s");
    }
}
