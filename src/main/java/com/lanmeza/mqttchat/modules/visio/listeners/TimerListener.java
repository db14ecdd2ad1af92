package com.lanmeza.mqttchat.modules.visio.listeners;

/**
 * Interface for listening to call timeout signals.
 */

public interface TimerListener {

    /**
     * Receives no call, so implementers must keep their own reference to the timed-out call.
     */
    void onTimeOut();

}
