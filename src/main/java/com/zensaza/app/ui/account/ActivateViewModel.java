/*
 * Thin ViewModel between ActivateActivity and ActivateDataSource. Actions are forwarded unchanged,
 * and each getter lazily caches and returns the data source's own event object, so the activity
 * observes exactly the objects the data source posts to.
 */
package com.zensaza.app.ui.account;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Activation;
import com.zensaza.app.network.ApiResult;

public class ActivateViewModel extends ViewModel {
    private ActivateDataSource mDataSource;
    private SingleLiveEvent<ApiResult> sendValidationMailLiveData;
    private SingleLiveEvent<Boolean> progressLiveData;
    private SingleLiveEvent<ApiResult> accountVerifiedLiveData;


    public ActivateViewModel() {
        // There is one data source per ViewModel, so its events outlive activity recreation along
        // with the ViewModel.
        mDataSource = new ActivateDataSource();
    }

    public void sendActivationLink(Activation data) {
        mDataSource.sendActivationLink(data);
    }

    public void isAccountVerified() {
        mDataSource.isAccountVerified();
    }

    public SingleLiveEvent<ApiResult> getSendValidationMailLiveData() {
        if (sendValidationMailLiveData == null)
            sendValidationMailLiveData = mDataSource.getSendValidationMailLiveData();

        return sendValidationMailLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {
        // getProgressDialog returns the progress event inherited from ApiDataSource, exposed here
        // as a Boolean event.
        if (progressLiveData == null)
            progressLiveData = mDataSource.getProgressDialog();

        return progressLiveData;
    }

    public SingleLiveEvent<ApiResult> getAccountVerifiedLiveData() {
        if (accountVerifiedLiveData == null)
            accountVerifiedLiveData = mDataSource.getAccountVerifiedLiveData();

        return accountVerifiedLiveData;
    }
}
