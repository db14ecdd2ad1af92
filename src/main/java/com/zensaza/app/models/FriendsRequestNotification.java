/*
 * A friend request entry holding the request id, the requesting User, a message and an int
 * dateReq, mapped to JSON and Parcelable so it can move between Android components. Its DiffUtil
 * callback matches rows by request id. It compares contents through equals, which this class does
 * not override. As a result, contents count as the same only when both references point to the
 * same object.
 */
package com.zensaza.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendsRequestNotification implements Parcelable {

    public static DiffUtil.ItemCallback<FriendsRequestNotification> DIFF_CALLBACK = new DiffUtil.ItemCallback<FriendsRequestNotification>() {
        @Override
        public boolean areItemsTheSame(@NonNull FriendsRequestNotification oldItem, @NonNull FriendsRequestNotification newItem) {
            return oldItem.getId() == newItem.getId();
        }
        @Override
        public boolean areContentsTheSame(@NonNull FriendsRequestNotification oldItem,@NonNull FriendsRequestNotification newItem){
            return oldItem.equals(newItem);
        }
    };





    /**
     * Sets all four fields directly, with no checks on null or range.
     */
    public FriendsRequestNotification(int id, User user, String message,int dateReq) {
        this.id = id;
        this.user = user;
        this.message = message;
        this.dateReq=dateReq;
    }

    protected FriendsRequestNotification(Parcel in) {
        id = in.readInt();
        // The nested User is read with User's class loader; the read order id, user, message,
        // dateReq must mirror writeToParcel exactly, or every later field reads the wrong bytes.
        user = in.readParcelable(User.class.getClassLoader());
        message = in.readString();
        dateReq = in.readInt();
    }

    public static final Creator<FriendsRequestNotification> CREATOR = new Creator<FriendsRequestNotification>() {
        @Override
        public FriendsRequestNotification createFromParcel(Parcel in) {
            return new FriendsRequestNotification(in);
        }

        @Override
        public FriendsRequestNotification[] newArray(int size) {
            return new FriendsRequestNotification[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
            return id;
        }

    public void setId(int id) {
        this.id = id;
    }

    @Expose
    @SerializedName("userR")
    private User user;

    @Expose
    @SerializedName("message")
    private String message;


    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeParcelable records the User's class name before its data, and a null user is
        // written as a null marker that reads back as null.
        dest.writeParcelable(user, flags);
        dest.writeString(message);
        dest.writeInt(dateReq);

    }

    @Expose
    @SerializedName("dateReq")
    private int dateReq;

    public int getDateReq() {
            return dateReq;
        }

    public void setDateReq(int dateReq) {
        this.dateReq = dateReq;
    }


}
