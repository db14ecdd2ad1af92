/*
 * Gson request body pairing a userid with a packid. The constructor takes userid first, the
 * reverse of the field order.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopBarRequest {
    @Expose
    @SerializedName("packid")
    private int packid;
    @Expose
    @SerializedName("userid")
    private int userid;

    public TopBarRequest(int userid, int packid) {
        this.userid = userid;
        this.packid = packid;
    }

}
