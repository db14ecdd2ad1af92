/*
 * Handles another user's acceptance. Applying it sets that user's relation to RELATION.F in the
 * search manager and refreshes the MqttChat contact list. A message notification appears only when
 * the logged user's getSnc_others setting is on. A tap routes to the listener's friends handler.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Relation;
import com.zensaza.app.utils.NotificationsUtil;
import com.lanmeza.mqttchat.gui.MqttChat;

public class AdAcceptNotification extends NotificationA {

    @Override
    public void customJobs() {
        // Needs getUserA() to be set. The parser fills it only when the payload's userA is above
        // zero; otherwise getUserId() fails here before the contact list is refreshed.
        App.getInstance().getSearchManager().updateUserRelation(getUserA().getUserId(), Relation.RELATION.F, null);
        MqttChat.getInstance().refreshContactsList();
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
        return context.getResources().getString(R.string.notifications_N_AD_ACCEPT);
    }

    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        listener.onFriendsNotificationClick();
    }
}
