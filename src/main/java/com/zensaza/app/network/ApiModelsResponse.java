package com.zensaza.app.network;

import com.zensaza.app.models.CamModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The models that a sponsored photo may copy.
 */
public class ApiModelsResponse extends ApiResult {

    @Expose
    @SerializedName("models")
    private List<CamModel> models;

    public List<CamModel> getModels() {
        return models;
    }
}
