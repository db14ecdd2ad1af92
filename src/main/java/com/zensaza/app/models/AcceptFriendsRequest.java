package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * userA accepts the friend request of userB; id is that of the friendship to create (0).
 */
public class AcceptFriendsRequest {

    @Expose
    @SerializedName("userA")
    private int userA;
    @Expose
    @SerializedName("userB")
    private int userB;
    @Expose
    @SerializedName("id")
    private int id;

    public AcceptFriendsRequest(int userA, int userB, int id) {
        this.userA = userA;
        this.userB = userB;
        this.id = id;
    }
}
