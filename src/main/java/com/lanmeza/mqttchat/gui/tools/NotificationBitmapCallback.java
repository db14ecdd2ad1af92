/*
 * Receives the result of a profile image load and posts a message notification for the sender
 * either way: with the bitmap on success, and without an image on error. The notification id is
 * the sender's user id, so each new post replaces that sender's previous notification instead of
 * adding another.
 */
package com.lanmeza.mqttchat.gui.tools;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class NotificationBitmapCallback extends CallbackListener {
    public final NotificationUtils notificationUtils;

    public final NotificationManager notificationManager;

    public final int fromUserId;

    public final String senderName;

    public NotificationBitmapCallback(NotificationUtils notificationUtils, NotificationManager notificationManager, int fromUserId, String senderName) {
        this.notificationUtils = notificationUtils;
        this.notificationManager = notificationManager;
        this.fromUserId = fromUserId;
        this.senderName = senderName;
    }

    @Override
    public void onError(String msg) {
        NotificationManager notificationManager = this.notificationManager;
        int fromUserId = this.fromUserId;
        notificationManager.notify(fromUserId, NotificationUtils.makeNotification(this.notificationUtils, fromUserId, this.senderName, null, System.currentTimeMillis()));
    }

    @Override
    public void onSuccess(Object result) {
        NotificationManager notificationManager = this.notificationManager;
        int fromUserId = this.fromUserId;
        // The result is cast to Bitmap, so the loader must deliver a Bitmap, as
        // NotificationBitmapTarget does.
        Bitmap profile_image = (Bitmap) result;
        notificationManager.notify(fromUserId, NotificationUtils.makeNotification(this.notificationUtils, fromUserId, this.senderName, profile_image, System.currentTimeMillis()));
    }
}
