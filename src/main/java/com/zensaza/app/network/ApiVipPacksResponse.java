package com.zensaza.app.network;

import com.zensaza.app.models.VIPPack;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The VIP offers.
 */
public class ApiVipPacksResponse extends ApiResult {

    @Expose
    @SerializedName("packs")
    private List<VIPPack> packs;

    public ApiVipPacksResponse(String error) {
        super(error);
    }

    public List<VIPPack> getPacks() {
        return packs;
    }
}
