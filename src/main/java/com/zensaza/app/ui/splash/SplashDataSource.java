/*
 * Fetches the logged user's init data through the Retrofit service and publishes the outcome on a
 * single live event, which SplashViewModel hands to the activity.
 */
package com.zensaza.app.ui.splash;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiInitResponse;
import com.zensaza.app.network.ApiResult;

import retrofit2.Call;

public class SplashDataSource {
    private APIService apiService;
    private SingleLiveEvent<ApiInitResponse> initUserResponseLiveDate;

    public SplashDataSource(){
        apiService = GitHubServiceGenerator.createService(APIService.class);
        initUserResponseLiveDate = new SingleLiveEvent<>();
    }

    /**
     * Reads the user id from the app-wide logged user, so that user must already be set. Success
     * posts the server's response unchanged. An error or exception is wrapped in a new
     * ApiInitResponse built from its error text, so observers get one type for every outcome.
     */
    public void initUser(){
        int userId = App.getInstance().getLoggedUser().getUserId();
        Call<ApiInitResponse> call = apiService.init(userId);
        call.enqueue(new ApiCallback<ApiInitResponse>() {
            @Override
            protected void handleResponse(ApiInitResponse response) {
                initUserResponseLiveDate.postValue(response);
            }

            @Override
            protected void handleError(ApiResult error) {
                initUserResponseLiveDate.postValue(new ApiInitResponse(error.getError()));
            }

            @Override
            protected void handleException(ApiResult ex) {
                initUserResponseLiveDate.postValue(new ApiInitResponse(ex.getError()));
            }
        });
    }

    public SingleLiveEvent<ApiInitResponse> getInitUserResponseLiveDate(){
        return this.initUserResponseLiveDate;
    }
}
