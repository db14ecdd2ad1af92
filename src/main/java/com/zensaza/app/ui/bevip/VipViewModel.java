/*
 * Thin model between BevipActivity and a VipDataSource it creates once. The two actions pass
 * straight through, and the getters hand out the source's streams, caching three of them on first
 * use. It extends the profile edit package's ViewModel and overrides its getProgressDialog.
 */
package com.zensaza.app.ui.bevip;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.VIPPack;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiVipPacksResponse;
import com.zensaza.app.ui.profile.edit.ViewModel;

public class VipViewModel extends ViewModel {
    private VipDataSource mDataSource;
    private SingleLiveEvent<Boolean> shimmerProgress;
    private SingleLiveEvent<ApiVipPacksResponse> vipPacks;
    private SingleLiveEvent<ApiResult> vipResponse;

    public VipViewModel() {
        mDataSource = new VipDataSource();
    }
    public void getAllVipPacks()
    {
        mDataSource.getAllVipPacks();
    }
    public void addToVip(VIPPack pack)
    {
        mDataSource.addToVip(pack);
    }
    public SingleLiveEvent<Boolean> getShimmerProgress() {
        if (shimmerProgress ==null)shimmerProgress = mDataSource.getShimmerProgress();
        return shimmerProgress;
    }

    public SingleLiveEvent<ApiVipPacksResponse> getVipPacks() {
        if (vipPacks ==null) vipPacks = mDataSource.getVipPacks();
        return vipPacks;
    }

    @Override
    public SingleLiveEvent<Boolean> getProgressDialog() {
        // Not cached, so each call asks the data source, whose inherited progressDialog stream
        // addToVip sets to true and false.
        return mDataSource.getProgressDialog();
    }

    public SingleLiveEvent<ApiResult> getVipResponse() {
        if(vipResponse ==null)vipResponse = mDataSource.getVipResponse();
        return vipResponse;
    }
}
