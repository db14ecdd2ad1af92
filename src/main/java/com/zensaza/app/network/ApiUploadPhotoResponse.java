package com.zensaza.app.network;

import com.zensaza.app.models.Photo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The photo just uploaded.
 */
public class ApiUploadPhotoResponse extends ApiResult {

    @Expose
    @SerializedName("photo")
    private Photo photo;

    public ApiUploadPhotoResponse(String error) {
        super(error);
    }

    public Photo getPhoto() {
        return photo;
    }
}
