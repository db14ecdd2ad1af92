/*
 * Delivery strategy applied to each parsed notification, in-app or FCM.
 */
package com.zensaza.app.models.notifications;

public interface NotificationsHandlerInterface {
    public void apply(NotificationA notificationA);

}
