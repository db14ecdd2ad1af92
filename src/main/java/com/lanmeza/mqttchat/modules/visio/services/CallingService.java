package com.lanmeza.mqttchat.modules.visio.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.models.FSData;
import com.lanmeza.mqttchat.modules.visio.receivers.NotificationActionReceiver;
import com.lanmeza.mqttchat.modules.visio.ui.AudioCallActivity;
import com.lanmeza.mqttchat.modules.visio.ui.VideoCallActivity;

public class CallingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent: the call it served is gone.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        FSData fcmData = (FSData) intent.getSerializableExtra("fcmData");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("mqttchat_Calling_Service", "MQTT CHAT Calls notifications", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(this.getApplicationContext().getResources()
                    .getString(R.string.mqttchat_calls_notifications_channel_description));
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = this.getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Make this service runnable in the foreground, supplying the ongoing
        // notification to be shown to the user while in this state.
        Intent notificationIntent = new Intent(this, fcmData.action.equals("audio") ? AudioCallActivity.class : VideoCallActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Bitmap icon = null;
        try {
            icon = ((BitmapDrawable) getPackageManager().getApplicationIcon(getApplicationInfo())).getBitmap();
        } catch (Exception ignored) {
        }

        Intent cancelIntent = new Intent(this, NotificationActionReceiver.class);
        cancelIntent.putExtra("fcmData", fcmData);
        cancelIntent.setAction("CANCEL_CALL");
        PendingIntent hangupPendingIntent =
                PendingIntent.getBroadcast(this, 2, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this, "mqttchat_Calling_Service")
                .setSmallIcon(R.drawable.ic_mqttchat_incoming_call)
                .setContentTitle(fcmData.contactName)
                .setContentText(getResources()
                        .getString(R.string.mqttchat_click_here))
                .setShowWhen(true)
                .setSound(null)
                .setOngoing(true)
                .setColorized(true)
                .setUsesChronometer(true)
                .setColor(getResources().getColor(R.color.mqttchat_notification_color))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);
        if (icon != null) {
            notifBuilder.setLargeIcon(icon);
        }

        // Add Hang Up Action
        notifBuilder.addAction(
                new NotificationCompat.Action.Builder(
                        R.drawable.ic_mqttchat_no,
                        getApplicationContext().getResources().getString(R.string.mqttchat_end_call),
                        hangupPendingIntent).build());
        startForeground(2, notifBuilder.build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
