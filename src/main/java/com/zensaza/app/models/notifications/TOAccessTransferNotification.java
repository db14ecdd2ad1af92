/*
 * Token transfer notification. Unlike the access operations that call plus_balance, it changes
 * nothing when applied. It shows a message only with getSnc_others on, and a tap reaches the
 * tokens handler.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;

public class TOAccessTransferNotification extends TokenOpNotification {
    public TOAccessTransferNotification() {
        // The operation key "tokens_transfer" is given to the TokenOpNotification constructor.
        super("tokens_transfer");
    }

    @Override
    public void customJobs() {

    }

    @Override
    public void appNotify(NotificationsUtil notificationsUtil) {
        // Same gate as fcmNotify; only the boolean differs, false here.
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
        return context.getResources().getString(R.string.notifications_N_TOKENS_transfert);
    }
}
