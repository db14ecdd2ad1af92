/*
 * Click callbacks that notification types route taps to, by category.
 */
package com.zensaza.app.models.notifications;

public interface NotificationsClickListener {
    void onFriendsNotificationClick();
    void onTokensNotificationClick();
    void onReservationNotificationClick();
}
