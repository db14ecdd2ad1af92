package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A like value sent for a user or a photo, by id.
 */
public class Likes {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("value")
    private int value;

    public Likes(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }
}
