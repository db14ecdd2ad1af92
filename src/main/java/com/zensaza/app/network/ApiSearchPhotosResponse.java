package com.zensaza.app.network;

import com.zensaza.app.models.Photo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of searched photos, each with its owner.
 */
public class ApiSearchPhotosResponse extends ApiResult {

    @Expose
    @SerializedName("photos")
    private List<Photo> mPhotos;

    public List<Photo> getmPhotos() {
        return mPhotos;
    }
}
