/*
 * Passes the login screen's requests to a single LoginDataSource and hands back that source's
 * LiveData for the activity to observe. Each accessor fetches its LiveData from the source on the
 * first call and caches it. The source creates its LiveData once, so every call returns the same
 * object.
 */
package com.zensaza.app.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.FacebookUser;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.network.ApiInitResponse;

public class LoginViewModel extends ViewModel {

    private LoginDataSource mLoginDataSource;
    private LiveData<ApiInitResponse> authFacebookLiveData;
    private LiveData<ApiInitResponse> authLoginLiveData;
    private LiveData<Integer> countryFromIpLiveData;
    private SingleLiveEvent<Boolean> progressDialog;


    public LoginViewModel() {
        mLoginDataSource = new LoginDataSource();
    }

    public void getCountryFromIp() {
        mLoginDataSource.getCountryFromMyIp();
    }

    public void AuthFacebook(FacebookUser fbuser) {
        mLoginDataSource.facebookAuth(fbuser);
    }


    public void AuthLogin(LoginRequest loginRequest) {
        mLoginDataSource.loginAuth(loginRequest);
    }


    /**
     * This is the progress flag the data source gets from ApiDataSource and posts around each
     * login call.
     */
    public SingleLiveEvent<Boolean> progressDialogLiveData()
    {
        if (progressDialog==null){
            progressDialog=mLoginDataSource.getProgressDialog();
        }

        return  progressDialog;}


    public LiveData<Integer> countryFromIpLiveData() {
        if (countryFromIpLiveData==null){
            countryFromIpLiveData = mLoginDataSource.getCountryFromIpLiveData();
        }
        return countryFromIpLiveData;
    }

    public LiveData<ApiInitResponse> AuthFacebookLiveData()
    {
        if (authFacebookLiveData==null){
            authFacebookLiveData = mLoginDataSource.getAuthFacebookLiveData();
        }
        return authFacebookLiveData;
    }

    public LiveData<ApiInitResponse> AuthLoginLiveData()
    {
        if (authLoginLiveData==null){
            authLoginLiveData = mLoginDataSource.getAuthLoginLiveData();
        }
        return authLoginLiveData;
    }



}
