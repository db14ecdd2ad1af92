/*
 * Runs the two activation network calls for the account screen and publishes their outcome as
 * events. Each call first posts true on the inherited progress signal. Every callback path
 * (response, error or exception) then posts false followed by the ApiResult, so the observer gets
 * a result whatever the outcome.
 */
package com.zensaza.app.ui.account;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Activation;
import com.zensaza.app.network.ApiResult;

/**
 * apiService and getProgressDialog come from ApiDataSource; the ViewModel hands these same event
 * objects to the activity.
 */
public class ActivateDataSource extends ApiDataSource {
    private SingleLiveEvent<ApiResult> sendValidationMailLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> accountVerifiedLiveData = new SingleLiveEvent<>();


    public void sendActivationLink(Activation data) {
        getProgressDialog().postValue(true);
        // postValue can be called from any thread, so delivery does not depend on which thread
        // runs these callbacks.
        apiService.sendActivationLink(data).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult data) {
                getProgressDialog().postValue(false);
                sendValidationMailLiveData.postValue(data);
            }

            @Override
            protected void handleError(ApiResult data) {
                getProgressDialog().postValue(false);
                sendValidationMailLiveData.postValue(data);
            }

            @Override
            protected void handleException(ApiResult data) {
                getProgressDialog().postValue(false);
                sendValidationMailLiveData.postValue(data);
            }
        });
    }

    public void isAccountVerified() {
        getProgressDialog().postValue(true);
        // The user id is read from the logged user at call time rather than passed in by the
        // caller.
        apiService.isAccountVerified(App.getInstance().getLoggedUser().getUserId()).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult data) {
                getProgressDialog().postValue(false);
                accountVerifiedLiveData.postValue(data);
            }

            @Override
            protected void handleError(ApiResult data) {
                getProgressDialog().postValue(false);
                accountVerifiedLiveData.postValue(data);

            }

            @Override
            protected void handleException(ApiResult data) {
                getProgressDialog().postValue(false);
                accountVerifiedLiveData.postValue(data);
            }
        });
    }

    public SingleLiveEvent<ApiResult> getSendValidationMailLiveData() {
        return sendValidationMailLiveData;
    }

    public SingleLiveEvent<ApiResult> getAccountVerifiedLiveData() {
        return accountVerifiedLiveData;
    }
}
