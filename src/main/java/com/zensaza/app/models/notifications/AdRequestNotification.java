/*
 * Handles an incoming request from another user. Applying it increments the pending request
 * counter and records the sender's relation as RELATION.FA, with the raw data string attached. A
 * message notification appears only when getSnc_others is on. A tap opens the sender's profile.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Relation;
import com.zensaza.app.utils.NotificationsUtil;
import com.zensaza.app.utils.Util;

public class AdRequestNotification extends NotificationA {

    @Override
    public void customJobs() {
        // The counter rises before the relation update, so the count is kept even if the next line
        // fails on a null userA.
        App.getInstance().getNotificationsManager().incAdRequestsCount();
        App.getInstance().getSearchManager().updateUserRelation(getUserA().getUserId(), Relation.RELATION.FA, getDataJson());
    }

    @Override
    public void appNotify(NotificationsUtil notificationsUtil) {
        if(App.getInstance().getLoggedUser().getSettings().getSnc_others())
            notificationsUtil.showMessageNotification(this, false);
    }

    @Override
    public void fcmNotify(NotificationsUtil notificationsUtil) {
        if(App.getInstance().getLoggedUser().getSettings().getSnc_others())
            notificationsUtil.showMessageNotification(this, true);
    }

    @Override
    public String getNotificationTitleN18(Context context) {
        return context.getResources().getString(R.string.notifications_N_AD_REQUEST);
    }

    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        // Builds the profile screen from four getUserA() fields, with null as the first argument,
        // so the notification must carry a user.
        Util.StartProfileActivity(null, activity,
                getUserA().getUserId(), getUserA().getLongName(),
                getUserA().getGender(), getUserA().getAvatar_link());
    }
}
