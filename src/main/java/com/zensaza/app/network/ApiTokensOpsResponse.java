package com.zensaza.app.network;

import com.zensaza.app.models.TokenOp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the logged user's token operations.
 */
public class ApiTokensOpsResponse extends ApiResult {

    @Expose
    @SerializedName("ops")
    private List<TokenOp> mTokensOps;

    public List<TokenOp> getmTokensOps() {
        return mTokensOps;
    }
}
