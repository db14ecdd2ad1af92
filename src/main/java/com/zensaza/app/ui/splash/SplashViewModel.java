/*
 * A thin view model that owns one SplashDataSource and passes its request and result event through
 * to the activity.
 */
package com.zensaza.app.ui.splash;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiInitResponse;

public class SplashViewModel extends ViewModel {
    SplashDataSource mSplashDataSource;
    private SingleLiveEvent<ApiInitResponse> mutableLiveData;

    public SplashViewModel(){
        mSplashDataSource = new SplashDataSource();
    }

    public void initLoggedUser(){
        mSplashDataSource.initUser();
    }

    /**
     * Caches the data source's event on the first call; later calls return that same object, so
     * each observer watches the event that initUser posts to.
     */
    public SingleLiveEvent<ApiInitResponse> getMutableLiveData(){
        if(mutableLiveData==null){
            mutableLiveData = mSplashDataSource.getInitUserResponseLiveDate();
        }
        return mutableLiveData;
    }
}
