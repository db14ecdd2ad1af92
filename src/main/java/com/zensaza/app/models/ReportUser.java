/*
 * Serializable request body holding userA, userB and r_index, set once in the constructor. With no
 * getters, the values are read only through serialization.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportUser implements Serializable {

    @Expose
    @SerializedName("userA")
    private int userA;

    @Expose
    @SerializedName("userB")
    private int userB;

    @Expose
    @SerializedName("r_index")
    private int r_index;

    public ReportUser(int userA, int userB, int r_index) {
        this.userA = userA;
        this.userB = userB;
        this.r_index = r_index;
    }
}
