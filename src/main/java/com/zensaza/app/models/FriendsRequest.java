package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A friend request from userA to userB, with a message.
 */
public class FriendsRequest {

    /**
     * The error of a request beyond the limit of a non-VIP account.
     */
    public final static String REACHED_LIMIT = "REACHED_LIMIT";

    @Expose
    @SerializedName("userA")
    private int userA;
    @Expose
    @SerializedName("userB")
    private int userB;
    @Expose
    @SerializedName("message")
    private String message;

    public FriendsRequest(int userA, int userB, String message) {
        this.userA = userA;
        this.userB = userB;
        this.message = message;
    }
}
