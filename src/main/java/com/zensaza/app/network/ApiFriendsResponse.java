package com.zensaza.app.network;

import com.zensaza.app.models.Friend;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a user's friends.
 */
public class ApiFriendsResponse extends ApiResult {

    @Expose
    @SerializedName("friends")
    private List<Friend> friends;

    public List<Friend> getFriends() {
        return friends;
    }
}
