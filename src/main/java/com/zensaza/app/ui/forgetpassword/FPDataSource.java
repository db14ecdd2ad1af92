/*
 * Sends a forgot-password request for one address and reports its progress and outcome through two
 * single-fire events. forgetPassword posts true to the progress event before enqueueing the call.
 * Each of the three callback paths then posts false and afterwards posts its ApiResult to the
 * result event. Observers therefore get the progress off signal before the outcome.
 */
package com.zensaza.app.ui.forgetpassword;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiResult;

public class FPDataSource {
    /**
     * The service is built once for each data source instance.
     */
    private APIService apiService = GitHubServiceGenerator.createService(APIService.class);
    private SingleLiveEvent<Boolean> progressDialog;
    private SingleLiveEvent<ApiResult> forgetPasswordLiveData;

    public FPDataSource() {
        this.progressDialog=new SingleLiveEvent<>();
        this.forgetPasswordLiveData=new SingleLiveEvent<>();
    }

    /**
     * The address is passed on unchecked; the activity only enables its send button for text that
     * passes Util.validateEmail.
     */
    public void forgetPassword(String mail){
        progressDialog.postValue(true);
        apiService.forgetPassword(mail).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult response) {
                progressDialog.postValue(false);
                forgetPasswordLiveData.postValue(response);
            }

            @Override
            protected void handleError(ApiResult error) {
                progressDialog.postValue(false);
                forgetPasswordLiveData.postValue(error);
            }

            @Override
            protected void handleException(ApiResult exception) {
                progressDialog.postValue(false);
                forgetPasswordLiveData.postValue(exception);
            }
        });
    }


    public SingleLiveEvent<Boolean> getProgressDialog() {
        return progressDialog;
    }

    public SingleLiveEvent<ApiResult> getForgetPasswordLiveData() {
        return forgetPasswordLiveData;
    }
}
