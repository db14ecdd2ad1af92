/*
 * Token operation for friend access that also records the friendship locally. Applying it adds one
 * to the balance, sets the sender's relation to RELATION.F and refreshes the MqttChat contact
 * list. A message appears only with getSnc_others on. A tap goes to the friends handler rather
 * than the tokens handler.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Relation;
import com.zensaza.app.utils.NotificationsUtil;
import com.lanmeza.mqttchat.gui.MqttChat;

public class TOAccessFriendsNotification extends TokenOpNotification {


    public TOAccessFriendsNotification() {
        super("access_friends");
    }

    @Override
    public void customJobs() {
        // The balance goes up before the relation update, so if getUserA() is null on the next
        // line, the balance has still risen by one.
        App.getInstance().getLoggedUser().plus_balance(1);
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
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        listener.onFriendsNotificationClick();
    }

    @Override
    public String getNotificationTitleN18(Context context) {
        return context.getResources().getString(R.string.notifications_N_TOKENS_access_friends);
    }
}
