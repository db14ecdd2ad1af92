package com.zensaza.app.network;

import com.zensaza.app.models.Sanction;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The sanction that locks the logged user's account.
 */
public class ApiSanctionResponse extends ApiResult {

    @Expose
    @SerializedName("sanction")
    private Sanction sanction;

    public ApiSanctionResponse(String error) {
        super(error);
    }

    public Sanction getSanction() {
        return sanction;
    }
}
