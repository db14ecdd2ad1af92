package com.zensaza.app.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many items are newer than the last one seen.
 */
public class ApiNavBarCountResponse extends ApiResult {

    @Expose
    @SerializedName("c")
    private int c;

    public int getC() {
        return c;
    }
}
