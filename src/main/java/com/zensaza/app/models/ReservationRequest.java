/*
 * Request body naming two users under the JSON keys userA and userB. id is never set by the
 * constructor and has no getter, so it serializes as 0.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReservationRequest implements Serializable{
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("userA")
    private int userAid;
    @Expose
    @SerializedName("userB")
    private int userBid;

    public ReservationRequest(int userAid, int userBid) {
        this.userAid = userAid;
        this.userBid = userBid;
    }
}
