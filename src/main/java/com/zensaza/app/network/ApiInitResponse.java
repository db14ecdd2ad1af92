package com.zensaza.app.network;

import com.zensaza.app.models.LoggedUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged user as the server holds it, after a login or at start.
 */
public class ApiInitResponse extends ApiResult {

    @Expose
    @SerializedName("user")
    private LoggedUser mLoggedUser;

    public ApiInitResponse(String error) {
        super(error);
    }

    public LoggedUser getmLoggedUser() {
        return mLoggedUser;
    }
}
