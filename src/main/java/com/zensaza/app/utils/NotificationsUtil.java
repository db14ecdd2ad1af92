/*
 * Builds and posts high-priority chat notifications on one channel that the constructor registers.
 * showMessageNotification wakes the screen if it is off and picks a tap target: the sender's
 * profile or the app's launch screen. It then configures the builder and posts it, either at once
 * with a bundled gender avatar or after getIconBitmap has fetched the sender's avatar through
 * Glide. Each notification uses the sender's user id as its notification id, so a new message from
 * the same sender replaces the previous one.
 */
package com.zensaza.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zensaza.app.R;
import com.zensaza.app.lib.GlideApp;
import com.zensaza.app.models.notifications.NotificationA;
import com.zensaza.app.ui.profile.view.ProfileActivity;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class NotificationsUtil {

    /**
     * Channel id passed both to the channel registration and to every builder here; the two must
     * stay equal so notifications land on the registered channel.
     */
    public final static String CHATI_CHANNEL_ID = "chati_channel";
    public final static String CHATI_CHANNEL_NAME = "CHATI Notifications";

    private Context mContext;

    /**
     * The channel is registered on construction, so it exists before this instance posts anything;
     * the platform accepts creating a channel whose id already exists.
     */
    public NotificationsUtil(Context context) {
        mContext = context;
        createNotificationChannel(context);
    }

    private void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHATI_CHANNEL_ID, CHATI_CHANNEL_NAME, importance);
            channel.setDescription(CHATI_CHANNEL_NAME);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void showMessageNotification(NotificationA notification, boolean showUserInfos) {
        try {

            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.ON_AFTER_RELEASE |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.FULL_WAKE_LOCK, "mqttchat:full_lock");
                // The wake lock turns the screen on and is released automatically after 20 seconds
                // by the timeout given to acquire, so no release call is needed.
                wl.acquire(20000);
            }

            Intent launchIntent;

            //Open the sender's profile
            if (!showUserInfos) {
                // The extra keys are the same ones set by Util.StartProfileActivity.
                launchIntent = new Intent(mContext, ProfileActivity.class);
                launchIntent.putExtra("userId", notification.getUserA().getUserId());
                launchIntent.putExtra("avatar_url", notification.getUserA().getAvatar_link());
                launchIntent.putExtra("gender", notification.getUserA().getGender());
                launchIntent.putExtra("user_name", notification.getMqttTitle());
            } else
                //Otherwise we open the app
                launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());

            // The sender's id as request code: FLAG_CANCEL_CURRENT then replaces only the pending
            // intent of that sender's own notification (the one this one replaces), and an older
            // notification of another sender still opens. From API 31 a pending intent must say
            // whether it is mutable.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notification.getUserA().getUserId(), launchIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // IMPORTANCE_HIGH on the channel covers API 26 and later, while PRIORITY_HIGH here
            // covers older releases, where the builder's priority decides heads-up display.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHATI_CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo_notif)
                    .setShowWhen(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentTitle(notification.getMqttTitle())
                    .setContentText(notification.getNotificationTitleN18(mContext))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);

            //After 5000 ms we delete notification
            if (!showUserInfos) {
                // Only the profile variant times out; the launch-app variant stays until it is
                // tapped or dismissed.
                builder.setTimeoutAfter(5000);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVibrate(new long[0]);
            }

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // With an avatar link, posting waits for the Glide load; a failed or cleared load
            // still posts the notification, just without a large icon.
            if (notification.getUserA().getAvatar_link() != null && !notification.getUserA().getAvatar_link().equals("")) {
                getIconBitmap(mContext, notification.getUserA().getAvatar_link(), new CallbackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        builder.setLargeIcon((Bitmap) object);
                        // This callback runs after the method has returned, so the surrounding try
                        // does not cover it.
                        notificationManager.notify(notification.getUserA().getUserId(), builder.build());
                    }

                    @Override
                    public void onError(String e) {
                        notificationManager.notify(notification.getUserA().getUserId(), builder.build());
                    }
                });
            } else {
                // Without an avatar link, a bundled drawable is used: gender 0 selects the men
                // avatar and any other value the girl avatar.
                Bitmap avatar = ((BitmapDrawable) ContextCompat.getDrawable(mContext, notification.getUserA().getGender() == 0 ? R.drawable.avatar_men : R.drawable.avatar_girl)).getBitmap();
                builder.setLargeIcon(avatar);
                notificationManager.notify(notification.getUserA().getUserId(), builder.build());
            }

        } catch (Exception e) {
            // Any exception thrown before posting is printed, and that message gets no
            // notification.
            e.printStackTrace();
        }
    }


    /**
     * Loads the URL as a Bitmap through GlideApp and reports to callbackListener: onSuccess with
     * the Bitmap, or onError with a null message when the load fails or is cleared, or when the
     * URL is null or empty.
     */
    private void getIconBitmap(Context context, String url, CallbackListener callbackListener) {
        if (url != null && !url.equals("")) {
            GlideApp.with(context).asBitmap()
                    .load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            callbackListener.onSuccess(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            callbackListener.onError(null);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callbackListener.onError(null);
                        }
                    });
        } else {
            callbackListener.onError(null);
        }

    }

}
