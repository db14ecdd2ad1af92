/*
 * Forwards registration to RegisterDataSource and the IP country lookup to LoginDataSource,
 * exposing their streams as read-only LiveData.
 */
package com.zensaza.app.ui.register;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.login.LoginDataSource;

public class RegisterViewModel extends ViewModel {

    private RegisterDataSource mRegisterDataSource;
    private LoginDataSource mLoginDataSource;

    private SingleLiveEvent<ApiResult> registerUserLiveData;
    private SingleLiveEvent<Boolean> progressDialogLiveData;
    private LiveData<Integer>  countryFromIpLiveData;

    public RegisterViewModel() {
        mRegisterDataSource = new RegisterDataSource();
        mLoginDataSource = new LoginDataSource();
    }

    public void getCountryFromIp() {
        mLoginDataSource.getCountryFromMyIp();
    }

    /**
     * Every attempt goes through this model's single RegisterDataSource, so repeated attempts
     * report on the same streams.
     */
    public void registerUser(LoggedUser user) {
        mRegisterDataSource.registerUser(user);
    }

    /**
     * Each getter caches the data source's stream on first call. RegisterDataSource creates its
     * streams in its constructor, so the cached object is the one its requests write into.
     */
    public LiveData<Integer> countryFromIpLiveData() {
        if (countryFromIpLiveData == null) {
            countryFromIpLiveData = mLoginDataSource.getCountryFromIpLiveData();
        }
        return countryFromIpLiveData;
    }
    public LiveData<ApiResult> RegisterUserLiveData() {
        if (registerUserLiveData == null) {
            registerUserLiveData = mRegisterDataSource.getRegisterUserLiveData();
        }
        return registerUserLiveData;
    }

    public LiveData<Boolean> ProgressDialogLiveData() {
        if (progressDialogLiveData == null) {
            progressDialogLiveData = mRegisterDataSource.getProgressDialog();
        }
        return progressDialogLiveData;
    }
}
