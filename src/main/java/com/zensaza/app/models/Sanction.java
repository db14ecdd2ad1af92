/*
 * Read-only Gson model that maps the short JSON keys ci, id and rd to causeIndex, id and
 * remainingDays. With no constructor or setter, its values come only from deserialization.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sanction {


    @Expose
    @SerializedName("ci")
    private int causeIndex;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("rd")
    private int remainingDays;

    public int getId() {
        return id;
    }

    public int getCauseIndex() {
        return causeIndex;
    }

    public int getRemainingDays() {
        return remainingDays;
    }
}
