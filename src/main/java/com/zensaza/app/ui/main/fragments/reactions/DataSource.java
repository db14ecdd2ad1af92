/*
 * Sends one reaction to the server and reports the outcome through a single-delivery event. The
 * inherited progress flag is raised before the request is queued. Each of the three callback paths
 * lowers it before posting the result. Success, server error and exception all deliver the same
 * ApiResult type to one event, so the observer tells them apart only by the result's contents.
 */
package com.zensaza.app.ui.main.fragments.reactions;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Reaction;
import com.zensaza.app.network.ApiResult;

public class DataSource extends ApiDataSource {

    /**
     * Created once per DataSource and returned by the getter as the same instance, so one observer
     * receives every later send result.
     */
    private SingleLiveEvent<ApiResult> sendReactionLiveData = new SingleLiveEvent<>();

    public void sendReaction(Reaction reaction) {

        progressDialog.postValue(true);

        apiService.sendReaction(reaction)
                .enqueue(new ApiCallback<ApiResult>() {
                    @Override
                    protected void handleResponse(ApiResult response) {
                        progressDialog.postValue(false);
                        sendReactionLiveData.postValue(response);
                    }

                    @Override
                    protected void handleError(ApiResult response) {
                        progressDialog.postValue(false);
                        sendReactionLiveData.postValue(response);
                    }

                    @Override
                    protected void handleException(ApiResult response) {
                        progressDialog.postValue(false);
                        sendReactionLiveData.postValue(response);
                    }
                });

    }

    public SingleLiveEvent<ApiResult> getSendReactionLiveData() {
        return sendReactionLiveData;
    }
}
