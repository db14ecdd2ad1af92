/*
 * Posts a missed-call notification for a contact of the logged user. showMissedCallNotification
 * finds the contact by partner id and stops unless the app is in the background. It then makes
 * sure the notification channel exists and asks getContactBitmap for the avatar. It passes that
 * bitmap, or null on error, to buildMissedCallNotification and posts the result. The quality enum
 * lists connection levels from UNKNOWN to GOOD.
 */
package com.lanmeza.mqttchat.modules.visio.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.modules.visio.R;

public class Connectivity {
    //QUALITY
    public enum quality {
        UNKNOWN,POOR,MEDIUM,GOOD
    }

    /**
     * Tapping the notification opens the app's launch activity, and SINGLE_TOP with CLEAR_TOP
     * reuses an existing instance instead of stacking a new one. The channel id must match the one
     * created in showMissedCallNotification, and auto-cancel removes the notification once it is
     * tapped.
     */
    public static Notification buildMissedCallNotification(Context context, String name, long when, Bitmap avatar) {
        Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any earlier pending intent built here.
        PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "mqttchat_Calling_Service")
            .setSmallIcon(R.drawable.ic_mqttchat_missed_call)
            .setContentTitle(context.getResources().getString(R.string.mqttchat_missed_call))
            .setContentText(context.getResources().getString(R.string.mqttchat_missed_call_txt)+" "+name)
            .setShowWhen(true)
            .setWhen(when)
            .setColor(context.getResources().getColor(R.color.mqttchat_decline))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(intent)
            .setAutoCancel(true);

        if(avatar != null) {
            builder.setLargeIcon(avatar);
        }
        return builder.build();
    }

    public static void getContactBitmap(Context context, String url, CallbackListener listener){
        // A null or non-web URL answers onSuccess(null) at once, so the caller still builds a
        // notification, just without a large icon.
        if(url == null || !Patterns.WEB_URL.matcher(url).matches()) {
            listener.onSuccess(null);
        }
        else {
            // Otherwise the result arrives later through Glide, and a failed or cleared load
            // reports onError with a null message.
            Glide.with(context)
                .asBitmap().load(url)
                .into(new CustomTarget() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        listener.onError(null);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        listener.onError(null);
                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // The cast holds because asBitmap() makes the request yield a Bitmap.
                        Bitmap myBitmap = (Bitmap)resource;
                        listener.onSuccess(myBitmap);
                    }
                });
        }
    }

    public static void showMissedCallNotification(Context context, int partner_id, long when) {
        int contactPos = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(partner_id);
        // Returns silently for a partner who is not in the contact list, or while the app is in
        // the foreground.
        if(contactPos < 0)
            return;
        if(!MqttChatA.isAppIsInBackground(context))
            return;
        Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(contactPos);
        // The shown name is the first name and surname joined by one space.
        String name = contact.getUser().getName()+" "+contact.getUser().getSurName();
        final NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A call missed while ringing never started the calling service, which creates this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("mqttchat_Calling_Service", "MQTT CHAT Calls notifications", NotificationManager.IMPORTANCE_DEFAULT));
        // Both outcomes use partner_id as the notification id, so a newer missed call from the
        // same partner replaces the older notification rather than adding another.
        getContactBitmap(context, contact.getUser().getAvatarLink(), new CallbackListener() {
            @Override
            public void onError(String error) {
                notificationManager.notify(partner_id, buildMissedCallNotification(context, name, when, null));
            }

            @Override
            public void onSuccess(Object result) {
                notificationManager.notify(partner_id, buildMissedCallNotification(context, name, when, (Bitmap) result));
            }
        });
    }
}
