package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Restores a deactivated account.
 */
public class RestoreAcc {

    @Expose
    @SerializedName("userid")
    private int userId;

    public RestoreAcc(int userId) {
        this.userId = userId;
    }
}
