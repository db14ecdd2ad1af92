package com.zensaza.app.network;

import com.zensaza.app.models.VisioSC;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Who may call the user being called.
 */
public class ApiVisioResponse extends ApiResult {

    @Expose
    @SerializedName("visio_sc")
    private VisioSC visioSc;

    public VisioSC getVisioSc() {
        return visioSc;
    }
}
