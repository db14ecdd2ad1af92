/*
 * Runs the two VIP network calls through the apiService inherited from ApiDataSource and publishes
 * the outcomes into SingleLiveEvent streams instead of returning them. getAllVipPacks wraps its
 * call in shimmer true and false and turns both errors and exceptions into an ApiVipPacksResponse
 * carrying the error text. addToVip wraps its call in the inherited progressDialog stream.
 * postValue is used everywhere, so the callbacks may run on any thread.
 */
package com.zensaza.app.ui.bevip;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.TopBarRequest;
import com.zensaza.app.models.VIPPack;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiVipPacksResponse;

public class VipDataSource extends ApiDataSource {
  private SingleLiveEvent<Boolean> shimmerProgress = new SingleLiveEvent<>();
  private SingleLiveEvent<ApiVipPacksResponse> vipPacks = new SingleLiveEvent<>();
  private SingleLiveEvent<ApiResult> vipResponse = new SingleLiveEvent<>();


  public void getAllVipPacks()
  {
      shimmerProgress.postValue(true);
      apiService.getAllVipPacks().enqueue(new ApiCallback<ApiVipPacksResponse>() {
          @Override
          protected void handleResponse(ApiVipPacksResponse result) {
              vipPacks.postValue(result);
              shimmerProgress.postValue(false);
          }

          @Override
          protected void handleError(ApiResult result) {
              // Wraps the failure as a packs response so the screen has a single stream and checks
              // getOk to tell success from failure.
              vipPacks.postValue(new ApiVipPacksResponse(result.getError()));
              shimmerProgress.postValue(false);
          }

          @Override
          protected void handleException(ApiResult result) {
              vipPacks.postValue(new ApiVipPacksResponse(result.getError()));
              shimmerProgress.postValue(false);
          }
      });
  }


  public void addToVip(VIPPack pack)
  {
      progressDialog.postValue(true);
      // The request carries the logged user's id and the pack id; the callback keeps pack so it
      // can charge that pack's token cost on success.
      apiService.addToVIP(new TopBarRequest(App.getInstance().getLoggedUser().getUserId(), pack.getId())).enqueue(new ApiCallback<ApiResult>() {
          @Override
          protected void handleResponse(ApiResult result) {
              // Only a response with ok set changes local state. For example, a balance of 80 and
              // a pack costing 50 leaves 30, the account is marked VIP and the app is told the
              // status changed.
              if(result.isOk())
              {
                  App.getInstance().getLoggedUser().minus_balance(pack.getTokens_c());
                  App.getInstance().getLoggedUser().getAccount().setVip(true);
                  App.getInstance().onVipStatusChanged(true);
              }
              vipResponse.postValue(result);
              progressDialog.postValue(false);
          }

          @Override
          protected void handleError(ApiResult result) {
              progressDialog.postValue(false);
              vipResponse.postValue(result);
          }

          // Exceptions are handled exactly like server errors, so the screen sees the same
          // ApiResult path for both.
          @Override
          protected void handleException(ApiResult result) {
            progressDialog.postValue(false);
            vipResponse.postValue(result);
          }
      });
  }

  //Getters
    public SingleLiveEvent<Boolean> getShimmerProgress() {
        return shimmerProgress;
    }

    public SingleLiveEvent<ApiVipPacksResponse> getVipPacks() {
        return vipPacks;
    }

    public SingleLiveEvent<ApiResult> getVipResponse() {
        return vipResponse;
    }
}
