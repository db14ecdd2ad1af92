package com.zensaza.app.network;

import com.zensaza.app.models.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of searched users.
 */
public class ApiSearchUsersResponse extends ApiResult {

    @Expose
    @SerializedName("users")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
