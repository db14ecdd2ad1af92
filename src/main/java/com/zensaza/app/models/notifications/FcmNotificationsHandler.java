/*
 * FCM delivery path. Unlike the in-app handler, it neither counts nor runs customJobs. It only
 * asks a non-null notification to show itself through fcmNotify, using a NotificationsUtil created
 * once per handler.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import com.zensaza.app.utils.NotificationsUtil;

public class FcmNotificationsHandler implements NotificationsHandlerInterface {
    private Context mContext;
    private NotificationsUtil mNotificationUtil;

    public FcmNotificationsHandler(Context context){
        mContext = context;
        mNotificationUtil = new NotificationsUtil(mContext);
    }

    @Override
    public void apply(NotificationA notificationA) {
        if(notificationA == null)
            return;
        notificationA.fcmNotify(mNotificationUtil);
    }
}
