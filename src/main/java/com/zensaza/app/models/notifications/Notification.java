/*
 * Generic notification record used for list display and parceling. Applying it does nothing
 * itself. For its title and click, it asks the NotificationParser held by the notifications
 * manager to build the registered concrete type from its own type and data fields. DIFF_CALLBACK
 * lets a RecyclerView list compare two lists of these by id and equals.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;

import com.zensaza.app.app.App;
import com.zensaza.app.utils.NotificationsUtil;

public class Notification extends NotificationA implements Parcelable {
    /**
     * Items match by id alone. A row whose other fields change is therefore treated as the same
     * item with changed contents, not as a removal plus an insertion.
     */
    public static DiffUtil.ItemCallback<Notification> DIFF_CALLBACK = new DiffUtil.ItemCallback<Notification>() {
        @Override
        public boolean areItemsTheSame(Notification oldConv, Notification newConv) {
            return oldConv.getId() == newConv.getId();
        }

        @Override
        public boolean areContentsTheSame(Notification oldConv, Notification newConv) {
            return oldConv.equals(newConv);
        }
    };


    public Notification() {
    }

    @Override
    public void customJobs() {}

    @Override
    public void appNotify(NotificationsUtil notificationsUtil) {}

    @Override
    public void fcmNotify(NotificationsUtil notificationsUtil) {}



    // Title and click handling are delegated to the concrete notification type resolved by the parser

    @Override
    public String getNotificationTitleN18(Context context) {
        // A fresh instance is created by reflection on every call. When neither the type nor the
        // data string is registered, the parser yields null and the title falls back to "".
        NotificationA notificationA = App.getInstance().getNotificationsManager().getNotificationsParser().getNotification(this);
        if(notificationA != null)
            return notificationA.getNotificationTitleN18(context);
        return "";
    }

    @Override
    public void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener) {
        // An unresolved type makes the tap do nothing.
        NotificationA notificationA = App.getInstance().getNotificationsManager().getNotificationsParser().getNotification(this);
        if(notificationA != null)
            notificationA.onNotificationClick(activity, listener);
    }


    protected Notification(Parcel in) {
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
