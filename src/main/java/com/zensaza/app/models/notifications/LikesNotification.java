/*
 * Represents a like from another user. Applying it has no side effects. It is shown only when the
 * logged user's getSnc_likes setting is on, not getSnc_others. A tap opens the liking user's
 * profile.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;
import com.zensaza.app.utils.Util;

public class LikesNotification extends NotificationA {

    @Override
    public void customJobs() {}

    @Override
    public void appNotify(NotificationsUtil notificationsUtil) {
        // Both paths use the same setting gate. Only the boolean differs: false here and true in
        // fcmNotify.
        if(App.getInstance().getLoggedUser().getSettings().getSnc_likes())
            notificationsUtil.showMessageNotification(this, false);
    }

    @Override
    public void fcmNotify(NotificationsUtil notificationsUtil) {
        if(App.getInstance().getLoggedUser().getSettings().getSnc_likes())
            notificationsUtil.showMessageNotification(this, true);
    }

    @Override
    public String getNotificationTitleN18(Context context) {
        return context.getResources().getString(R.string.notifications_N_LIKES);
    }

    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        // Reads four fields of getUserA(), so a like parsed without a positive userA cannot open a
        // profile here.
        Util.StartProfileActivity(null, activity,
                getUserA().getUserId(), getUserA().getLongName(),
                getUserA().getGender(), getUserA().getAvatar_link());
    }
}
