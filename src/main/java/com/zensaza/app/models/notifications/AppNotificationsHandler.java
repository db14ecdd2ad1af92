/*
 * In-app delivery path. For each non-null notification it increments the global notification
 * count, runs the type's customJobs side effects, and then calls appNotify. appNotify receives one
 * NotificationsUtil built from the constructor's Context and reused for every call.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;

public class AppNotificationsHandler implements NotificationsHandlerInterface {
    private Context mContext;
    private NotificationsUtil mNotificationUtil;

    public AppNotificationsHandler(Context context){
        mContext = context;
        mNotificationUtil = new NotificationsUtil(mContext);
    }

    @Override
    public void apply(NotificationA notificationA) {
        if(notificationA == null)
            return;
        App.getInstance().getNotificationsManager().incNotificationsCount();
        notificationA.customJobs();
        notificationA.appNotify(mNotificationUtil);
    }
}
