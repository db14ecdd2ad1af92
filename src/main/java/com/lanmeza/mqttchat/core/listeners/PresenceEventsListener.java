/*
 * Callback contract for the user's own status changes, system actions and another user's presence.
 */
package com.lanmeza.mqttchat.core.listeners;

public interface PresenceEventsListener {
    void onUserStatusChange(String status);
    void onSystemStatusChange(String who,String action);
    void onUserPresenceArrive(int userId,String status,boolean camReady,boolean micReady,String device);
}
