package com.zensaza.app.network;

import com.zensaza.app.models.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users shown in the top bar.
 */
public class ApiTopbarUsersResponse extends ApiResult {

    @Expose
    @SerializedName("users")
    private List<User> users;

    public ApiTopbarUsersResponse(String error) {
        super(error);
    }

    public List<User> getUsers() {
        return users;
    }
}
