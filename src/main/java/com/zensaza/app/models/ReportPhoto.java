/*
 * Serializable request body with three ints sent under userA, photo_id and r_index. It has no
 * getters, so the values leave the object only through serialization.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportPhoto implements Serializable {


    @Expose
    @SerializedName("userA")
    private int userA;

    @Expose
    @SerializedName("photo_id")
    private int photo_id;

    @Expose
    @SerializedName("r_index")
    private int r_index;


    public ReportPhoto(int userA, int photo_id, int r_index) {
        this.userA = userA;
        this.photo_id = photo_id;
        this.r_index = r_index;
    }
}
