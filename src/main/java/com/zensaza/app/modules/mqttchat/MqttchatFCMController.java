/*
 * Receives chat notifications that arrive through FCM. It parses each one into the app's
 * notification model and hands it to FcmNotificationsHandler, which is the FCM counterpart of the
 * in-app handler used by MqttchatController. Other FCM data payloads arrive and are ignored.
 */
package com.zensaza.app.modules.mqttchat;

import android.content.Context;

import com.zensaza.app.app.App;
import com.zensaza.app.models.notifications.FcmNotificationsHandler;
import com.zensaza.app.models.notifications.NotificationA;
import com.google.firebase.messaging.RemoteMessage;
import com.lanmeza.mqttchat.core.listeners.MqttChatFCMListener;
import com.lanmeza.mqttchat.core.messenger.Notification;

public class MqttchatFCMController implements MqttChatFCMListener {


    private Context mContext;

    public MqttchatFCMController(Context context) {
        mContext = context;
    }

    @Override
    public void onReceiveFCMNotification(boolean alertNotification, int notificationType, Notification notification) {

                // alertNotification and notificationType are not read; only the library
                // Notification decides which NotificationA subtype is built.
                NotificationA notificationA = App.getInstance().getNotificationsManager().getNotificationsParser().getNotification(notification);
                FcmNotificationsHandler fcmNotificationsHandler = new FcmNotificationsHandler(mContext);
                // A new handler is created for each notification, using the context given to this
                // controller.
                fcmNotificationsHandler.apply(notificationA);


    }

    @Override
    public void onReceiveOtherFCMData(RemoteMessage remoteMessage) {

    }
}
