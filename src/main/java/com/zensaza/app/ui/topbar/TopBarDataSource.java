/*
 * Runs the two top-bar API calls through the apiService and progress event inherited from
 * ApiDataSource. Each call posts true to the progress event before it is enqueued and false once
 * an outcome arrives. It then posts the result to its own single live event, and errors and
 * exceptions reach observers in the same type as a success.
 */
package com.zensaza.app.ui.topbar;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.TopBarPack;
import com.zensaza.app.models.TopBarRequest;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiTopBarPacksResponse;

import retrofit2.Call;

public class TopBarDataSource extends ApiDataSource {

    private SingleLiveEvent<ApiTopBarPacksResponse> topBarPacksLiveData;
    private SingleLiveEvent<ApiResult> addTopBarLiveData;

    public TopBarDataSource(){
        super();
        topBarPacksLiveData = new SingleLiveEvent<>();
        addTopBarLiveData = new SingleLiveEvent<>();
    }

    /**
     * Errors are wrapped in a new ApiTopBarPacksResponse carrying the error text, so the
     * activity's observer checks getOk for every outcome.
     */
    public void getTopBarPacks(){
        getProgressDialog().postValue(true);
        Call<ApiTopBarPacksResponse> call = apiService.getTopBarPacks();
        call.enqueue(new ApiCallback<ApiTopBarPacksResponse>() {
            @Override
            protected void handleResponse(ApiTopBarPacksResponse response) {
                getTopBarPacksLiveData().postValue(response);
                getProgressDialog().postValue(false);
            }

            @Override
            protected void handleError(ApiResult error) {
                getProgressDialog().postValue(false);
                getTopBarPacksLiveData().postValue(new ApiTopBarPacksResponse(error.getError()));
            }

            @Override
            protected void handleException(ApiResult ex) {
                getProgressDialog().postValue(false);
                getTopBarPacksLiveData().postValue(new ApiTopBarPacksResponse(ex.getError()));
            }
        });
    }

    /**
     * Builds the request from the logged user's id and the pack id. Only a successful response
     * changes local state: the user is flagged as in the top bar and the pack's token cost is
     * deducted, so a balance of 120 becomes 40 for an 80-token pack. Errors and exceptions are
     * posted as they are, since they are already ApiResult.
     */
    public void subscribeTopBarPack(TopBarPack pack){
        getProgressDialog().postValue(true);
        TopBarRequest request = new TopBarRequest(App.getInstance()
                .getLoggedUser().getUserId(), pack.getId());
        Call<ApiResult> call = apiService.addToTopBar(request);
        call.enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult response) {
                if(response.isOk()) {
                    App.getInstance().getLoggedUser().setTopBar(true);
                    App.getInstance().getLoggedUser().minus_balance(pack.getTokens_c());
                }
                getProgressDialog().postValue(false);
                addTopBarLiveData.postValue(response);
            }

            @Override
            protected void handleError(ApiResult error) {
                getProgressDialog().postValue(false);
                addTopBarLiveData.postValue(error);
            }

            @Override
            protected void handleException(ApiResult ex) {
                getProgressDialog().postValue(false);
                addTopBarLiveData.postValue(ex);
            }
        });
    }

    public SingleLiveEvent<ApiTopBarPacksResponse> getTopBarPacksLiveData() {
        return topBarPacksLiveData;
    }

    public SingleLiveEvent<ApiResult> getAddTopBarLiveData() {
        return addTopBarLiveData;
    }
}
