package com.zensaza.app.network;

import com.zensaza.app.models.notifications.Notification;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of notifications, newest first.
 */
public class ApiNotificationsResponse extends ApiResult {

    @Expose
    @SerializedName("notifications")
    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }
}
