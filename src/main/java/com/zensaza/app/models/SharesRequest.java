/*
 * Gson request body with a token count and a list of application strings. The constructor stores
 * the caller's list itself, so later changes to that list show up when the request is serialized.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharesRequest {
    @Expose
    @SerializedName("tokens")
    private int tokens;
    @Expose
    @SerializedName("applications")
    private List<String> applications;

    public SharesRequest(int tokens, List<String> applications) {
        this.tokens = tokens;
        this.applications = applications;
    }

    public int getTokens() {
        return tokens;
    }

    public void setTokens(int tokens) {
        this.tokens = tokens;
    }
}
