package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The owner of a photo as the photo viewers show it, and the photo's view state. Searched photos
 * carry their owner in the JSON; a profile's photos get it from User.getPhotosView(). None of it
 * crosses a parcel.
 */
public class PhotoView {

    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("avatar_url")
    private String avatar_url;
    @Expose
    @SerializedName("status")
    private String status;

    private transient int viewId;
    private transient String viewMessage;
    private transient int viewDelay;
    private transient String viewToken;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getStatus() {
        return status;
    }

    void setOwner(int userId, String userName, int gender, String avatar_url, String status) {
        this.userId = userId;
        this.userName = userName;
        this.gender = gender;
        this.avatar_url = avatar_url;
        this.status = status;
    }

    public void setView(int id, String message, int delay, String token) {
        viewId = id;
        viewMessage = message;
        viewDelay = delay;
        viewToken = token;
    }
}
