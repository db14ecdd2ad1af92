/*
 * Token purchase notification. Applying it leaves the balance untouched. A message appears only
 * with getSnc_others on, and a tap goes to the tokens handler.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;

public class TOAccessBuyNotification extends TokenOpNotification {

    public TOAccessBuyNotification() {
        // The operation key "tokens_buy" is passed to the TokenOpNotification constructor.
        super("tokens_buy");
    }

    @Override
    public void customJobs() {}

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
        // No string resource is looked up here, so the title is always empty.
        return "";
    }


}
