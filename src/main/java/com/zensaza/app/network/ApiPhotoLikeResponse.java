package com.zensaza.app.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a like of a photo: the photo's new like count and the viewer's like id.
 */
public class ApiPhotoLikeResponse extends ApiResult {

    @Expose
    @SerializedName("likes_response")
    private LikePhotoResponse likes_response;

    public LikePhotoResponse getLikes_response() {
        return likes_response;
    }

    public static class LikePhotoResponse {
        /**
         * Above 0 while the viewer likes the photo.
         */
        @Expose
        @SerializedName("likes_id")
        public int likes_id;
        @Expose
        @SerializedName("likes")
        public int likes;
    }
}
