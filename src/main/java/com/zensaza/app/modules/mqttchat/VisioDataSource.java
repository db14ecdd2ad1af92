/*
 * Wraps one remote API call: for a target user id it requests an ApiVisioResponse asynchronously
 * and passes its getVisioSc value to a CallbackListener. Both public methods enqueue the same
 * getVisioSC request and route its results the same way, so the audio and video paths receive the
 * same value. Error responses and exceptions both reach onError with the ApiResult's error text.
 */
package com.zensaza.app.modules.mqttchat;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiVisioResponse;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class VisioDataSource {
    /**
     * Built once per instance by the service generator, and reused by every call made on this
     * instance.
     */
    protected APIService apiService = GitHubServiceGenerator.createService(APIService.class);

    /**
     * Returns at once. ApiCallback later calls onSuccess for a parsed response or onError
     * otherwise, so callers must not expect a result when this returns.
     */
    public void getAudioSC(int toUserId, CallbackListener callbackListener) {
        apiService.getVisioSC(toUserId).enqueue(new ApiCallback<ApiVisioResponse>() {
            @Override
            protected void handleResponse(ApiVisioResponse success) {
                callbackListener.onSuccess(success.getVisioSc());
            }

            @Override
            protected void handleError(ApiResult apiError) {
                callbackListener.onError(apiError.getError());
            }

            @Override
            protected void handleException(ApiResult error) {
                callbackListener.onError(error.getError());
            }
        });
    }

    public void getVideoSC(int toUserId, CallbackListener callbackListener) {
        apiService.getVisioSC(toUserId).enqueue(new ApiCallback<ApiVisioResponse>() {
            @Override
            protected void handleResponse(ApiVisioResponse success) {
                callbackListener.onSuccess(success.getVisioSc());
            }

            @Override
            protected void handleError(ApiResult apiError) {
                callbackListener.onError(apiError.getError());
            }

            @Override
            protected void handleException(ApiResult error) {
                callbackListener.onError(error.getError());
            }
        });
    }
}
