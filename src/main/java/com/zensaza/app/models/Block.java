/*
 * Pairs two user ids, userA and userB, which are written under JSON keys of the same names; the
 * class sets no rule on which side acts, or on whether the two ids may be equal.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Block implements Serializable {

    @Expose
    @SerializedName("userA")
    private int userA;

    @Expose
    @SerializedName("userB")
    private int userB;

    public Block(int userA, int userB) {
        this.userA = userA;
        this.userB = userB;
    }

    public int getUserA() {
        return userA;
    }

    public int getUserB() {
        return userB;
    }

    public void setUserA(int userA) {
        this.userA = userA;
    }

    public void setUserB(int userB) {
        this.userB = userB;
    }

}
