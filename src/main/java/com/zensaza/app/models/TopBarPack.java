/*
 * Read-only Gson model holding days_c, tokens_c and id. No constructor or setter assigns them, so
 * the values come only from deserialization.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopBarPack {



    @Expose
    @SerializedName("days_c")
    private int days_c;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("tokens_c")
    private int tokens_c;


    public int getDays_c() {
        return days_c;
    }

    public int getTokens_c() {
        return tokens_c;
    }

    public int getId() {
        return id;
    }
}
