package com.zensaza.app.network;

import com.zensaza.app.models.Photo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logged user's photos.
 */
public class ApiPhotosResponse extends ApiResult {

    @Expose
    @SerializedName("photos")
    private List<Photo> photos;

    public ApiPhotosResponse(String error) {
        super(error);
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
