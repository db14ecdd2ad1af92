package com.zensaza.app.network;

import com.zensaza.app.models.LoggedUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The account just created.
 */
public class ApiRegisterResponse extends ApiResult {

    @Expose
    @SerializedName("user")
    private LoggedUser mLoggedUser;

    public LoggedUser getmLoggedUser() {
        return mLoggedUser;
    }
}
