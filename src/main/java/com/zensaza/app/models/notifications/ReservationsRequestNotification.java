/*
 * Reservation-request notification, parallel to the accepted one except for its title resource.
 * Applying it has no side effects. It is shown only with getSnc_others enabled, and a tap calls
 * onReservationNotificationClick.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;

public class ReservationsRequestNotification extends NotificationA {

    @Override
    public void customJobs() {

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
        // The title comes from the given Context's resources, so it resolves through that
        // Context's locale configuration.
        return context.getResources().getString(R.string.notifications_N_RESERVATION_REQUEST);
    }


    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        listener.onReservationNotificationClick();
    }

}
