/*
 * Builds per-sender notifications in messaging style and sets up the high-importance channel they
 * are posted on. The constructor registers the channel first. makeNotification then fills a
 * MessagingStyle from the messages stored for the sender in notifications, adds the sender's image
 * when one is given, and sets the launch intent and a sound that depends on the user's settings.
 * The stored entry for a sender is found by user id through getNotificationByUserId.
 */
package com.lanmeza.mqttchat.gui.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.mqttchat.gui.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils {

    /**
     * One entry per sender; getNotificationByUserId returns an entry's list index, or -1.
     */
    public List<notificationsList> notifications = null;
    public Context mContext;


    public NotificationUtils(Context context) {
        mContext = context;
        createNotificationChannel(mContext);
        this.notifications = new ArrayList<>();
    }

    public static Notification makeNotification(NotificationUtils utils, int fromUserId, String senderName, Bitmap profile_image, long timestamp) {

        //Tapping the notification relaunches the app
        Intent resultIntent = utils.mContext.getPackageManager().getLaunchIntentForPackage(utils.mContext.getPackageName());
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the launch activity and clears
        // the activities above it, rather than stacking a new copy.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is the same for every sender, so FLAG_UPDATE_CURRENT reuses the
        // PendingIntent made by an earlier call.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(utils.mContext,
                0 /* Request code */, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This one Person, with the image as an adaptive icon when present, is the sender of every
        // message added below.
        Person.Builder personBuilder = new Person.Builder().setName(senderName);
        if(profile_image != null) {
            personBuilder.setIcon(IconCompat.createWithAdaptiveBitmap(profile_image));
        }
        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle("Me");

        //add the messages already kept for this sender
        int notifId = utils.getNotificationByUserId(fromUserId);
        // With no stored entry for the sender, the style holds no messages. Every message gets the
        // same timestamp, the time passed in for this post.
        if (notifId >= 0) {
            for(String msg: utils.notifications.get(notifId).messages) {
                messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(msg, timestamp, personBuilder.build())); // Pass in the sender Person object
            }
        }

        // The channel id must match the one registered in createNotificationChannel. The small
        // icon falls back to the application's icon when getAppIcon returns 0. On API 26 and above
        // the channel's sound applies rather than the builder's.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(utils.mContext, "mqttchat_fcm_channel")
                .setSmallIcon(MqttChatA.getInstance().getAppIcon() != 0 ? MqttChatA.getInstance().getAppIcon() : utils.mContext.getApplicationInfo().icon)
                .setStyle(messagingStyle)
                .setShowWhen(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true); //auto cancel notification

        if(profile_image != null) {
            builder.setLargeIcon(profile_image);
        }

        //play sound alert
        if(MqttChatA.getInstance().getMySettings().isSoundAlerts())
            builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + utils.mContext.getPackageName() + "/" + R.raw.msg_closed_window));
        else
            builder.setSound(null);

        return builder.build();
    }

    public final void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            CharSequence name = "MQTTCHAT Messages Notifications";
            String description = "MQTTCHAT Messages Notifications";
            NotificationChannel channel = new NotificationChannel("mqttchat_fcm_channel", name, importance);
            channel.setDescription(description);
            // The sound is addressed as an android.resource URI built from the package name and
            // the raw resource id.
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.getApplicationContext().getPackageName() + "/" + R.raw.msg_closed_window);
            channel.setSound(soundUri, audioAttributes);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Linear search by user id where the first match wins, so a later entry with the same id is
     * never found. An empty list gives -1.
     */
    public final int getNotificationByUserId(int userId) {
        if(notifications.size() > 0) {
            int idx = 0;
            for(notificationsList item: notifications) {
                if(item.userid == userId)
                    return idx;
                ++idx;
            }
        }
        return -1;  //not found
    }

    /**
     * Non-static inner class, so each instance belongs to a NotificationUtils. messages is not
     * created here and must be set before makeNotification reads it.
     */
    public class notificationsList {
        public int userid;   //user
        public List<String> messages;   //list of notification messages for this user ID
    }
}
