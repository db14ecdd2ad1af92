/*
 * Serializable request body that sends id as n_id and userId as userid. Both are set only by the
 * constructor and have no getters.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadNotification implements Serializable {
    @Expose
    @SerializedName("n_id")
    private int id;
    @Expose
    @SerializedName("userid")
    private int userId;

    public ReadNotification(int id, int userId) {
        this.id = id;
        this.userId = userId;
    }
}
