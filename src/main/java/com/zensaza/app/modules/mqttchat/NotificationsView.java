/*
 * Receives a signal from NotificationsController whenever one of the five counters changes.
 */
package com.zensaza.app.modules.mqttchat;

public interface NotificationsView {

    void onNotificationsCountUpdate();
    void onAdRequestsCountUpdate();
    void onMessagesCountUpdate();
    void onBalanceCountUpdate();
    void onReservationsCountUpdate();
}
