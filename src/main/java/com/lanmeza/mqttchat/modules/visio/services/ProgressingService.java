package com.lanmeza.mqttchat.modules.visio.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.models.FSData;
import com.lanmeza.mqttchat.modules.visio.receivers.NotificationActionReceiver;
import com.lanmeza.mqttchat.modules.visio.util.Connectivity;

public class ProgressingService extends Service {

    public final Spannable getActionText(int resourceString, int color) {
        Spannable spannable = new SpannableString(getApplicationContext().getText(resourceString));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            spannable.setSpan(
                    new ForegroundColorSpan(getApplication().getColor(color)), 0, spannable.length(), 0);
        }
        return spannable;
    }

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
        FSData mFSData = (FSData) intent.getSerializableExtra("fcmData");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel("mqttchat_Progressing_Service", "MQTT CHAT Calls Progressing", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(this.getApplicationContext().getResources()
                    .getString(R.string.mqttchat_calls_notifications_channel_description));
            notificationChannel.enableLights(true);
            notificationChannel.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.ring), audioAttributes);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = this.getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        Connectivity.getContactBitmap(this, mFSData.contactAvatar, new CallbackListener() {
            @Override
            public void onError(String errorMessage) {
                Bitmap icon = null;
                Intent receiveIntent = new Intent(ProgressingService.this, NotificationActionReceiver.class);
                receiveIntent.putExtra("fcmData", mFSData);
                receiveIntent.setAction("RECEIVE_CALL");
                PendingIntent receiveCallPendingIntent =
                        PendingIntent.getBroadcast(ProgressingService.this, 0, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Intent acceptIntent = new Intent(ProgressingService.this, NotificationActionReceiver.class);
                acceptIntent.putExtra("fcmData", mFSData);
                acceptIntent.setAction("ACCEPT_CALL");
                PendingIntent acceptPendingIntent =
                        PendingIntent.getBroadcast(ProgressingService.this, 1, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Intent cancelIntent = new Intent(ProgressingService.this, NotificationActionReceiver.class);
                cancelIntent.putExtra("fcmData", mFSData);
                cancelIntent.setAction("CANCEL_CALL");
                PendingIntent hangupPendingIntent =
                        PendingIntent.getBroadcast(ProgressingService.this, 2, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(ProgressingService.this, "mqttchat_Progressing_Service")
                        .setSmallIcon(R.drawable.ic_mqttchat_incoming_call)
                        .setContentTitle(mFSData.contactName)
                        .setContentText(getApplicationContext().getResources().getString((mFSData.action.equals("audio") ? R.string.mqttchat_incoming_audio_call : R.string.mqttchat_incoming_video_call)))
                        .setShowWhen(true)
                        .setOngoing(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setFullScreenIntent(receiveCallPendingIntent, true)
                        .setAutoCancel(true);
                if (icon != null) {
                    notifBuilder.setLargeIcon(icon);
                }

                NotificationCompat.Action acceptAction = new NotificationCompat.Action.Builder(
                        R.drawable.ic_mqttchat_ok_notif,
                        getActionText(R.string.mqttchat_call_answer, R.color.mqttchat_accept),
                        acceptPendingIntent).build();

                NotificationCompat.Action declineAction = new NotificationCompat.Action.Builder(
                        R.drawable.ic_mqttchat_no_notif,
                        getActionText(R.string.mqttchat_call_decline, R.color.mqttchat_decline),
                        hangupPendingIntent).build();

                // Add Accept and Decline Actions
                notifBuilder
                        .addAction(acceptAction)
                        .addAction(declineAction);
                Notification notification = notifBuilder.build();
                startForeground(1, notification);
            }

            @Override
            public void onSuccess(Object result) {
                Bitmap icon = (Bitmap) result;
                Intent receiveIntent = new Intent(ProgressingService.this, NotificationActionReceiver.class);
                receiveIntent.putExtra("fcmData", mFSData);
                receiveIntent.setAction("RECEIVE_CALL");
                PendingIntent receiveCallPendingIntent =
                        PendingIntent.getBroadcast(ProgressingService.this, 0, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Intent acceptIntent= new Intent(ProgressingService.this, NotificationActionReceiver.class);
                acceptIntent.putExtra("fcmData", mFSData);
                acceptIntent.setAction("ACCEPT_CALL");
                PendingIntent acceptPendingIntent =
                        PendingIntent.getBroadcast(ProgressingService.this, 1, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Intent cancelIntent= new Intent(ProgressingService.this, NotificationActionReceiver.class);
                cancelIntent.putExtra("fcmData", mFSData);
                cancelIntent.setAction("CANCEL_CALL");
                PendingIntent hangupPendingIntent =
                        PendingIntent.getBroadcast(ProgressingService.this, 2, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(ProgressingService.this, "mqttchat_Progressing_Service")
                        .setSmallIcon(R.drawable.ic_mqttchat_incoming_call)
                        .setContentTitle(mFSData.contactName)
                        .setContentText(getApplicationContext().getResources().getString((mFSData.action.equals("audio") ? R.string.mqttchat_incoming_audio_call : R.string.mqttchat_incoming_video_call)))
                        .setShowWhen(true)
                        .setOngoing(true)
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setFullScreenIntent(receiveCallPendingIntent,  true)
                        .setAutoCancel(true);
                if (icon != null) {
                    notifBuilder.setLargeIcon(icon);
                }

                NotificationCompat.Action acceptAction = new NotificationCompat.Action.Builder(
                        R.drawable.ic_mqttchat_ok_notif,
                        getActionText(R.string.mqttchat_call_answer, R.color.mqttchat_accept),
                        acceptPendingIntent).build();

                NotificationCompat.Action declineAction = new NotificationCompat.Action.Builder(
                        R.drawable.ic_mqttchat_no_notif,
                        getActionText(R.string.mqttchat_call_decline, R.color.mqttchat_decline),
                        hangupPendingIntent).build();

                // Add Accept and Decline Actions
                notifBuilder
                        .addAction(acceptAction)
                        .addAction(declineAction);
                Notification notification = notifBuilder.build();
                startForeground(1, notification);
            }
        });
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
