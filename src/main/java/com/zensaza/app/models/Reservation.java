/*
 * Maps a reservation between two user ids, with an embedded User and int date values, to and from
 * JSON through Gson. reqid, DateBegin and DateEnd have getters only and no constructor sets them,
 * so they are filled only by deserialization.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reservation implements Serializable {

    @Expose
    @SerializedName("reqid")
    private int reqid;
    @Expose
    @SerializedName("date_begin")
    private int DateBegin;
    @Expose
    @SerializedName("date_end")
    private int DateEnd;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("userA_id")
    private int userAid;
    @Expose
    @SerializedName("userB_id")
    private int userBid;
    @Expose
    @SerializedName("user")
    private User user;
    @Expose
    @SerializedName("date_add")
    private int DateAdd;


    /**
     * Leaves reqid, DateBegin and DateEnd at 0.
     */
    public Reservation(int id, int userAid, int userBid, User user, int dateAdd) {
        this.id = id;
        this.userAid = userAid;
        this.userBid = userBid;
        this.user = user;
        DateAdd = dateAdd;
    }

    /**
     * Sets only the two user ids. id and the date fields stay 0, and user stays null.
     */
    public Reservation(int userAid, int userBid) {
        this.userAid = userAid;
        this.userBid = userBid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserAid() {
        return userAid;
    }

    public void setUserAid(int userAid) {
        this.userAid = userAid;
    }

    public int getUserBid() {
        return userBid;
    }

    public void setUserBid(int userBid) {
        this.userBid = userBid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getDateAdd() {
        return DateAdd;
    }

    public void setDateAdd(int dateAdd) {
        DateAdd = dateAdd;
    }

    public int getReqid() {
        return reqid;
    }

    public int getDateBegin() {
        return DateBegin;
    }

    public int getDateEnd() {
        return DateEnd;
    }
}
