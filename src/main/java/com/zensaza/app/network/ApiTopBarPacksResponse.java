package com.zensaza.app.network;

import com.zensaza.app.models.TopBarPack;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The top bar offers.
 */
public class ApiTopBarPacksResponse extends ApiResult {

    @Expose
    @SerializedName("packs")
    private List<TopBarPack> packs;

    public ApiTopBarPacksResponse(String error) {
        super(error);
    }

    public List<TopBarPack> getPacks() {
        return packs;
    }
}
