/*
 * Holds one FPDataSource for as long as the view model lives, so its events outlast recreations of
 * the activity. It passes the data source's events to observers through getters that look them up
 * on first use.
 */
package com.zensaza.app.ui.forgetpassword;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiResult;

public class FPViewModel extends ViewModel {
    private FPDataSource mFPDatasource;
    private SingleLiveEvent<Boolean> progressDialog;
    private SingleLiveEvent<ApiResult> forgetPasswordLiveData;

    public FPViewModel() {
        mFPDatasource=new FPDataSource();
    }


    /**
     * Returns at once; results arrive later through ForgetPasswordLiveData.
     */
    public void forgetPassword(String mail){
        mFPDatasource.forgetPassword(mail);
    }

    /**
     * Caches on the first call and returns the data source's own event objects, so values posted
     * by forgetPassword reach whoever observes them.
     */
    public LiveData<Boolean> ProgressDialog(){
        if(progressDialog==null)
            progressDialog=mFPDatasource.getProgressDialog();
        return progressDialog;
    }

    public LiveData<ApiResult> ForgetPasswordLiveData(){
        if(forgetPasswordLiveData==null)
            forgetPasswordLiveData=mFPDatasource.getForgetPasswordLiveData();
        return forgetPasswordLiveData;
    }
}
