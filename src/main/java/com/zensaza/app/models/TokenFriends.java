package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * userA pays a token to become userB's friend at once.
 */
public class TokenFriends {

    @Expose
    @SerializedName("userA")
    private int userA;
    @Expose
    @SerializedName("userB")
    private int userB;

    public TokenFriends(int userA, int userB) {
        this.userA = userA;
        this.userB = userB;
    }
}
