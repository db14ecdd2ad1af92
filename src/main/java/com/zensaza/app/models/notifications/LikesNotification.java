package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;
import com.zensaza.app.utils.Util;

/**
 * No side effects. A click opens userA's profile, so userA must be set.
 */
public class LikesNotification extends NotificationA {

    @Override
    public void customJobs() {}

    @Override
    public void appNotify(NotificationsUtil notificationsUtil) {
        // The two paths check different settings: Snc_likes here, and Snc_others in fcmNotify.
        if(App.getInstance().getLoggedUser().getSettings().getSnc_likes())
            notificationsUtil.showMessageNotification(this, false);
    }

    @Override
    public void fcmNotify(NotificationsUtil notificationsUtil) {
        // The FCM path is gated by Snc_others, so turning off Snc_likes alone does not silence
        // this path.
        if(App.getInstance().getLoggedUser().getSettings().getSnc_others())
            notificationsUtil.showMessageNotification(this, true);
    }

    @Override
    public String getNotificationTitleN18(Context context) {
        return context.getResources().getString(R.string.notifications_N_LIKES);
    }

    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        Util.StartProfileActivity(null, activity,
                getUserA().getUserId(), getUserA().getLongName(),
                getUserA().getGender(), getUserA().getAvatar_link());
    }
}
