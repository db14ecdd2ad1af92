package com.zensaza.app.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cities of a country.
 */
public class ApiCitiesResponse extends ApiResult {

    @Expose
    @SerializedName("cities")
    private List<String> cities;

    public ApiCitiesResponse(String error) {
        super(error);
    }

    public List<String> getCities() {
        return cities;
    }
}
