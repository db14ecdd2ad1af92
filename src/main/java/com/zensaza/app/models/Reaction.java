package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's feedback about the app.
 */
public class Reaction {

    @Expose
    @SerializedName("userid")
    private int userId;
    @Expose
    @SerializedName("text")
    private String text;

    public Reaction(int userId, String text) {
        this.userId = userId;
        this.text = text;
    }
}
