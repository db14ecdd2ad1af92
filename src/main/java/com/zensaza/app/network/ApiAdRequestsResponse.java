package com.zensaza.app.network;

import com.zensaza.app.models.FriendsRequestNotification;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the friend requests received, newest first.
 */
public class ApiAdRequestsResponse extends ApiResult {

    @Expose
    @SerializedName("requests")
    private List<FriendsRequestNotification> adRequests;

    public List<FriendsRequestNotification> getAdRequests() {
        return adRequests;
    }
}
