package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Turns the likes of a sponsored photo into tokens.
 */
public class EarnTokens {

    @Expose
    @SerializedName("userid")
    private int userId;
    @Expose
    @SerializedName("photo_id")
    private int photoId;
    @Expose
    @SerializedName("count")
    private int count;

    public EarnTokens(int userId, int photoId, int count) {
        this.userId = userId;
        this.photoId = photoId;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
