package com.zensaza.app.network;

import com.zensaza.app.models.UserLikes;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of likes: who likes a user or a photo, or whom a user likes.
 */
public class ApiVipLikesResponse extends ApiResult {

    @Expose
    @SerializedName("users")
    private List<UserLikes> users;

    public List<UserLikes> getUsers() {
        return users;
    }
}
