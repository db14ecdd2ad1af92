/*
 * Callback contract that signals network availability turning on or off.
 */
package com.lanmeza.mqttchat.core.listeners;

public interface NetworkListener {
    void networkStatusOn();
    void networkStatusOf();
}
