/*
 * Token operation for friends list access. Each in-app delivery calls plus_balance(1) on the
 * logged user. The message appears only with getSnc_others on, and a tap opens the tokens handler.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;

public class TOAccessFriendsListNotification extends TokenOpNotification {

    public TOAccessFriendsListNotification() {
        // "access_friends_list" is the operation key given to TokenOpNotification.
        super("access_friends_list");
    }

    @Override
    public void customJobs() {
        // Only the in-app handler calls customJobs, so on the FCM path this increment never
        // happens.
        App.getInstance().getLoggedUser().plus_balance(1);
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
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        listener.onTokensNotificationClick();
    }

    @Override
    public String getNotificationTitleN18(Context context) {
        return context.getResources().getString(R.string.notifications_N_TOKENS_access_friends_list);
    }
}
