/*
 * Models a notification that carries only a sub-type string, set by the constructor and read back
 * through getSubType. Its delivery, job and click hooks do nothing, and getNotificationTitleN18
 * returns null rather than a string resource.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.utils.NotificationsUtil;

public class TokenOpNotification extends NotificationA {

    /**
     * Assigned once in the constructor and not changed by any shown method; holds whatever the
     * caller passed, including null.
     */
    private String subType;

    public TokenOpNotification(String subType) {
        this.subType = subType;
    }

    @Override
    public void appNotify(NotificationsUtil notificationsUtil) {

    }

    @Override
    public void fcmNotify(NotificationsUtil notificationsUtil) {

    }

    @Override
    public void customJobs() {

    }

    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener notificationsClickListener) {

    }

    @Override
    public String getNotificationTitleN18(Context context) {
        return null;
    }

    public String getSubType() {
        return subType;
    }
}
