package com.zensaza.app.network;

import com.zensaza.app.models.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's profile.
 */
public class ApiProfileResponse extends ApiResult {

    @Expose
    @SerializedName("user")
    private User user;

    public ApiProfileResponse(String error) {
        super(error);
    }

    public User getUser() {
        return user;
    }
}
