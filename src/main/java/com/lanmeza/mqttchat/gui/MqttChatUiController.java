/*
 * GUI implementation of the chat controller. It opens chat screens with an intent and starts chats
 * with users who may not be contacts yet, creating them first. It also reacts to incoming
 * messages. An offline push message is previewed by the plugin for its type and grouped per sender
 * in NotificationUtils. The screen is woken if it is off, and the notification is posted through
 * NotificationBitmapCallback, loading the avatar with Glide when its URL looks valid. A live MQTT
 * message goes to the superclass first, then plays a sound that depends on whether the contact's
 * window is open, and briefly wakes a dark screen.
 */
package com.lanmeza.mqttchat.gui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.ui.MqttChatUiControllerA;
import com.lanmeza.mqttchat.gui.tools.NotificationBitmapCallback;
import com.lanmeza.mqttchat.gui.tools.NotificationBitmapTarget;
import com.lanmeza.mqttchat.gui.tools.NotificationUtils;
import com.lanmeza.mqttchat.gui.ui.fragments.mqttchat.MqttChatFragment;
import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.plugins.pluginA;

import java.util.ArrayList;

public class MqttChatUiController extends MqttChatUiControllerA {

    /**
     * The context given at construction; openChatWindow uses it only as the intent's package
     * context.
     */
    private Context mContext;
    /**
     * Holds the pending messages grouped by sender, plus the context used for the power,
     * notification and Glide calls in onFcmOfflineMessageArrive.
     */
    private NotificationUtils mNotificationUtils;

    public MqttChatUiController(Context context) {
        super(context);
        this.mContext = context;
        mNotificationUtils = new NotificationUtils(context);
    }

    @Override
    public void openChatWindow(Contact contact) {
        Intent messagesActivityIntent = new Intent(mContext, MessagesActivity.class);
        // NEW_TASK is required because the activity is started from the singleton's context, which
        // need not be an activity. CLEAR_TOP brings an existing MessagesActivity forward by
        // clearing the activities above it.
        messagesActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the user id travels in the intent, under the key userId.
        messagesActivityIntent.putExtra("userId", contact.getUser().getUserId());
        messagesActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MqttChatA.getInstance().getContext().startActivity(messagesActivityIntent);
    }

    @Override
    public void closeChatWindow(Contact contact) {

    }

    @Override
    public void startChatWithUser(Context context, int userId, final CallbackListener callback) {
        // A non-negative index means the user is already a contact: the window opens at once and
        // the caller's callback is never called on that path.
        int index = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(userId);
        if (index >= 0) {
            MqttChatA.getInstance().openWindow(MqttChatA.getInstance().getLoggedUser().getContacts().get(index));
        }
        else {
            // Adding an unknown user is covered by a progress dialog that cannot be cancelled.
            // Success and error both dismiss it before the caller's callback runs.
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.mqttchat_please_wait));
            progressDialog.show();
            progressDialog.setCancelable(false);
            // With friends enabled the user is added as a friend, otherwise as a plain contact.
            // Both branches notify the caller first and then open the window for the returned
            // Contact.
            if (MqttChatA.getInstance().isUseFriends()) {
                MqttChatA.getInstance().getLoggedUser().newFriend(userId, new CallbackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        progressDialog.dismiss();
                        callback.onSuccess(result);
                        Contact newContact = (Contact) result;
                        MqttChatA.getInstance().openWindow(newContact);
                    }
                    @Override
                    public void onError(String errorMessage) {
                        progressDialog.dismiss();
                        callback.onError(errorMessage);
                    }
                });
            }
            else {
                MqttChatA.getInstance().getLoggedUser().newContact(userId, new CallbackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        progressDialog.dismiss();
                        callback.onSuccess(result);
                        Contact newContact = (Contact) result;
                        MqttChatA.getInstance().openWindow(newContact);
                    }
                    @Override
                    public void onError(String errorMessage) {
                        progressDialog.dismiss();
                        callback.onError(errorMessage);
                    }
                });
            }
        }
    }

    @Override
    public void onFcmOfflineMessageArrive(int userId, int messageId, String senderLogin, String messageSummary, String senderAvatarUrl, int populationIndex, Message message) {
        // The preview text defaults to empty. If no plugin matches the message type, an empty
        // string is added to the sender's list.
        String newMessage;
        newMessage = "";
        pluginA plugin = null;
        plugin = MqttChatA.getInstance().getPluginByPindex(message.getType());
        if (plugin != null) {
            newMessage = plugin.preview(userId, message).toString();
        }
        // -1 means there is no pending entry for this sender, so a new entry with a one-item list
        // is appended. Otherwise the preview joins the existing entry; for example, a third
        // message from user 42 makes that user's list three long.
        int m = mNotificationUtils.getNotificationByUserId(userId);
        if (m == -1) {
            NotificationUtils.notificationsList n = mNotificationUtils.new notificationsList();
            n.userid = userId;
            n.messages = new ArrayList<>();
            n.messages.add(newMessage);
            mNotificationUtils.notifications.add(n);
        }
        else {
            mNotificationUtils.notifications.get(m).messages.add(newMessage);
        }

        // If the screen is off, a bright wake lock that turns it on is held for 20000 ms and then
        // released by timeout. ON_AFTER_RELEASE keeps the screen lit briefly after that.
        PowerManager pm = (PowerManager) mNotificationUtils.mContext.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "mqttchat:full_lock");
            mWakeLock.acquire(20000);
        }

        // Login and summary are joined with a single space, so the login "sender" and the summary
        // "new message" give the title "sender new message".
        final String title = senderLogin + " " + messageSummary;

        final NotificationManager mNotifyMgr =
                (NotificationManager) mNotificationUtils.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Context context = mNotificationUtils.mContext;
        // The sender id is the notification id, so each sender has one notification that lists its
        // pending messages. Without a usable avatar URL, or when the avatar fails to load, it is
        // posted without the avatar.
        NotificationBitmapCallback callback = new NotificationBitmapCallback(mNotificationUtils, mNotifyMgr, userId, title);
        if (senderAvatarUrl != null && Patterns.WEB_URL.matcher(senderAvatarUrl).matches()) {
            Glide.with(context)
                    .asBitmap()
                    .load(senderAvatarUrl)
                    .into(new NotificationBitmapTarget(mNotificationUtils, callback));
        }
        else {
            callback.onError(null);
        }

    }

    @Override
    public void onMqttMessageMessageArrive(int conversationId, Message message) {
        // Superclass handling comes first and runs even when this method later returns early.
        super.onMqttMessageMessageArrive(conversationId, message);

        //On joue une notification sonore différente selon que la fenêtre de chat du contact est ouverte ou non
        int index = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(conversationId);
        // A negative index means the sender is not a contact, so neither a sound nor a wake lock
        // follows.
        if (index < 0) {
            return;
        }
        Contact toUser = MqttChatA.getInstance().getLoggedUser().getContacts().get(index);
        // The branches differ only in the raw sound resource, and the sound alerts setting gates
        // both.
        if (!toUser.isOpen()) {
            Context ctx = MqttChatA.getInstance().getContext();
            if (MqttChatA.getInstance().getMySettings().isSoundAlerts()) {
                MediaPlayer mediaPlayer;
                try {
                    // create returns a player that is ready to start. The completion listener
                    // releases it, so each alert frees its own player once it finishes.
                    mediaPlayer = MediaPlayer.create(ctx, R.raw.msg_closed_window);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.start();
                    mediaPlayer.setLooping(false);
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            Context ctx = MqttChatA.getInstance().getContext();
            if (MqttChatA.getInstance().getMySettings().isSoundAlerts()) {
                MediaPlayer mediaPlayer;
                try {
                    mediaPlayer = MediaPlayer.create(ctx, R.raw.msg_open_window);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.start();
                    mediaPlayer.setLooping(false);
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        PowerManager pm = (PowerManager) MqttChatA.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = false;
        // From API 20 on, isInteractive is used; older versions fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            isScreenOn = pm.isInteractive();
        }
        else  {
            isScreenOn = pm.isScreenOn();
        }
        if (!isScreenOn) {
            // A dim wake lock with wakeup, held for 3000 ms and released by timeout. This is
            // shorter than the 20 s bright lock used for offline push messages.
            PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "myApp:notificationLock");
            wl.acquire(3000);
        }
    }

    @Override
    public MqttChatFragment getMqttChatFragment() {
        // Narrows the stored fragment to MqttChatFragment. A null value passes the cast unchanged,
        // which is the state after the fragment observer clears it on stop.
        return (MqttChatFragment) super.getMqttChatFragment();
    }


}
