/*
 * Handles the notification that someone visited the logged-in user's profile. appNotify and
 * fcmNotify show a message notification only while the user's visitors setting is on, and they
 * differ only in the flag they pass. A click opens the visitor's profile, and the title comes from
 * a string resource.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;
import com.zensaza.app.utils.Util;

public class VisitorsNotification extends NotificationA {

    /**
     * Both paths are gated by the visitors setting.
     */
    @Override
    public void appNotify(NotificationsUtil notificationsUtil) {
        if(App.getInstance().getLoggedUser().getSettings().getSnc_visitors()){
            // Passes false here and true from fcmNotify; that flag is the only difference between
            // the two paths.
            notificationsUtil.showMessageNotification(this, false);
        }
    }

    @Override
    public void fcmNotify(NotificationsUtil notificationsUtil) {
        if(App.getInstance().getLoggedUser().getSettings().getSnc_visitors()){
            notificationsUtil.showMessageNotification(this, true);
        }
    }

    @Override
    public void customJobs() {

    }

    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener notificationsClickListener) {
        // The first argument is null; id, long name, gender and avatar link all come from
        // getUserA(), the user who triggered the notification.
        Util.StartProfileActivity(null, activity, getUserA().getUserId(), getUserA().getLongName(), getUserA().getGender(), getUserA().getAvatar_link());
    }

    @Override
    public String getNotificationTitleN18(Context context) {
        return context.getResources().getString(R.string.notifications_N_VISITORS);
    }
}
