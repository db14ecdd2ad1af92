/*
 * Abstract base for all notification types. It holds the shared fields, with the Gson-mapped ones
 * named after the payload's n_ keys, and declares the hooks each type implements. The in-app
 * handler runs customJobs and then appNotify, while the FCM handler calls only fcmNotify.
 * getNotificationTitleN18 and onNotificationClick serve display and taps.
 */
package com.zensaza.app.models.notifications;

import android.content.Context;
import android.os.Parcel;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.models.User;
import com.zensaza.app.utils.NotificationsUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class NotificationA {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("n_type")
    private String nType;

    /**
     * Transient fields, such as this one, content and mqttTitle, are skipped by Gson. They are
     * never read from or written to JSON and only hold values set in code.
     */
    private transient int timestamp;

    @Expose
    @SerializedName("n_dataJson")
    private String dataJson;

    private transient String content;

    @Expose
    @SerializedName("n_date")
    private int nDate;

    /**
     * Stored as an int flag. isRead treats only 1 as read, so 0 or any other value, such as 2,
     * counts as unread. setRead writes back only 1 or 0.
     */
    @Expose
    @SerializedName("n_read")
    private int read;

    @Expose
    @SerializedName("n_userA")
    private User userA;

    private transient String mqttTitle;




    public NotificationA(){

    }

    /**
     * Parcel values come back in write order, so this reads id, dataJson, nDate, read and userA in
     * exactly that sequence.
     */
    protected NotificationA(Parcel in) {
        id = in.readInt();
        dataJson = in.readString();
        nDate = in.readInt();
        read = in.readInt();
        userA = in.readParcelable(User.class.getClassLoader());
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMqttTitle() {
        return mqttTitle;
    }

    public void setMqttTitle(String mqttTitle) {
        this.mqttTitle = mqttTitle;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * getDate and setDate map to the n_date field, not to timestamp.
     */
    public int getDate() {
        return nDate;
    }

    public void setDate(int date) {
        this.nDate = date;
    }

    public boolean isRead() {
        return read == 1;
    }

    public void setRead(boolean read) {
        this.read = read ? 1 : 0;
    }

    public User getUserA() {
        return userA;
    }

    public void setUserA(User userA) {
        this.userA = userA;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getNotificationType() {
        return nType;
    }

    public void setNotificationType(String notificationType) {
        this.nType = notificationType;
    }




    public abstract void customJobs();

    public abstract void appNotify(NotificationsUtil notificationsUtil);

    public abstract void fcmNotify(NotificationsUtil notificationsUtil);

    public abstract String getNotificationTitleN18(Context context);

    public abstract void onNotificationClick(AppCompatActivity activity, NotificationsClickListener listener);



}
