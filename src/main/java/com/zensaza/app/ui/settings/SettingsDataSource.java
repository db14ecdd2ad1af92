/*
 * Sends account settings requests for the signed-in user and reports them through LiveData
 * streams. Each request posts true to a progress stream and enqueues a call on the single
 * APIService built in the constructor; each of its three callbacks posts false and one result.
 * Regional, email, password, privacy and profile deletion share updateSettingProgressLiveData,
 * while the city lookup has its own flag. Successful regional, email and privacy changes are also
 * applied to the App's logged user, so the local copy follows the server.
 */
package com.zensaza.app.ui.settings;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.EmailSetting;
import com.zensaza.app.models.ItemSetting;
import com.zensaza.app.models.PasswdSetting;
import com.zensaza.app.network.ApiCitiesResponse;
import com.zensaza.app.network.ApiResult;

public class SettingsDataSource {

    /**
     * One service instance is reused for every request made through this object.
     */
    private APIService service;

    private SingleLiveEvent<ApiCitiesResponse> citiesLiveData;
    private SingleLiveEvent<Boolean> getCitiesProgressLiveData;

    /**
     * Progress flag shared by the five settings requests; the city lookup uses
     * getCitiesProgressLiveData instead.
     */
    private SingleLiveEvent<Boolean> updateSettingProgressLiveData;
    private SingleLiveEvent<ApiResult> updateRegionalSettingLiveData;
    private SingleLiveEvent<ApiResult> editEmailLiveData;
    private SingleLiveEvent<ApiResult> editPasswdLiveData;
    private SingleLiveEvent<ApiResult> editPrivacySettingLiveData;
    private SingleLiveEvent<ApiResult> deleteProfileLiveData;

    public SettingsDataSource() {

        service = GitHubServiceGenerator.createService(APIService.class);
        citiesLiveData = new SingleLiveEvent<>();
        getCitiesProgressLiveData = new SingleLiveEvent<>();
        updateSettingProgressLiveData = new SingleLiveEvent<>();
        updateRegionalSettingLiveData = new SingleLiveEvent<>();
        editEmailLiveData = new SingleLiveEvent<>();
        editPasswdLiveData = new SingleLiveEvent<>();
        editPrivacySettingLiveData = new SingleLiveEvent<>();
        deleteProfileLiveData = new SingleLiveEvent<>();

    }

    /**
     * The setting object is kept by the callback and applied to the logged user only when the
     * server answers ok. That update runs before the result is posted, so an observer of the
     * result already sees the new value. A failed answer is still posted so the screen can show
     * its error.
     */
    public void updateRegionalSettings(ItemSetting regionalSetting) {

        // postValue hands the value over to the main thread, so these methods may be called from
        // any thread.
        getUpdateSettingProgressLiveData().postValue(true);
        service.updateRegionalSetting(regionalSetting).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult apiResult) {

                getUpdateSettingProgressLiveData().postValue(false);
                if (apiResult.isOk()) {
                    App.getInstance().getLoggedUser().updateRegionalSetting(regionalSetting);
                }
                getUpdateRegionalSettingLiveData().postValue(apiResult);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                getUpdateSettingProgressLiveData().postValue(false);
                // Transport failures are rewrapped as a new ApiResult built only from the error
                // message; every other method does the same.
                getUpdateRegionalSettingLiveData().postValue(new ApiResult(apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                getUpdateSettingProgressLiveData().postValue(false);
                getUpdateRegionalSettingLiveData().postValue(new ApiResult(apiResult.getError()));
            }
        });
    }

    public void editEmail(String email) {
        updateSettingProgressLiveData.postValue(true);
        // The user id is read from App at call time, so a logged user must already be set;
        // deleteProfile and editPassword have the same precondition. The address is sent wrapped
        // in an EmailSetting.
        service.editEmail(App.getInstance().getLoggedUser().getUserId(), new EmailSetting(email)).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                if (apiResult.isOk()) {
                    // The local address changes only after an ok response.
                    App.getInstance().getLoggedUser().editEmail(email);
                }
                editEmailLiveData.postValue(apiResult);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                editEmailLiveData.postValue(new ApiResult(apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                editEmailLiveData.postValue(new ApiResult(apiResult.getError()));
            }
        });
    }

    public void deleteProfile() {
        updateSettingProgressLiveData.postValue(true);
        service.deleteProfile(App.getInstance().getLoggedUser().getUserId()).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult apiResult) {
                // No local state is changed here, on success or failure; only the result is
                // posted.
                updateSettingProgressLiveData.postValue(false);
                deleteProfileLiveData.postValue(apiResult);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                deleteProfileLiveData.postValue(new ApiResult(apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                deleteProfileLiveData.postValue(new ApiResult(apiResult.getError()));
            }
        });
    }

    public void editPassword(PasswdSetting passwd) {
        updateSettingProgressLiveData.postValue(true);
        service.editPassword(App.getInstance().getLoggedUser().getUserId(), passwd).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                // Nothing local is updated for a password change; the result is posted as
                // received.
                editPasswdLiveData.postValue(apiResult);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                editPasswdLiveData.postValue(new ApiResult(apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                editPasswdLiveData.postValue(new ApiResult(apiResult.getError()));
            }
        });
    }

    public void editPrivacySetting(ItemSetting itemSetting) {
        updateSettingProgressLiveData.postValue(true);
        service.updatePrivacySetting(itemSetting).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult apiResult) {
                // The local settings change before either value is posted, so observers of both
                // streams see the updated setting.
                if (apiResult.isOk()) {
                    App.getInstance().getLoggedUser().getSettings().updateSettingsRemote(itemSetting);
                }
                updateSettingProgressLiveData.postValue(false);
                editPrivacySettingLiveData.postValue(apiResult);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                editPrivacySettingLiveData.postValue(new ApiResult(apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                updateSettingProgressLiveData.postValue(false);
                editPrivacySettingLiveData.postValue(new ApiResult(apiResult.getError()));
            }
        });
    }

    public void getCities(String country) {
        getCitiesProgressLiveData.postValue(true);
        service.getCities(country).enqueue(new ApiCallback<ApiCitiesResponse>() {
            @Override
            protected void handleResponse(ApiCitiesResponse apiCitiesResponse) {
                getCitiesProgressLiveData.postValue(false);
                // The response is posted as received. The failure handlers below build an
                // ApiCitiesResponse from the error message, so the observer always deals with one
                // type.
                citiesLiveData.postValue(apiCitiesResponse);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                getCitiesProgressLiveData.postValue(false);
                citiesLiveData.postValue(new ApiCitiesResponse(apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                getCitiesProgressLiveData.postValue(false);
                citiesLiveData.postValue(new ApiCitiesResponse(apiResult.getError()));
            }
        });
    }

    /**
     * The getters return the stream objects themselves, so callers can both observe them and post
     * into them.
     */
    public SingleLiveEvent<ApiCitiesResponse> getCitiesLiveData() {
        return citiesLiveData;
    }

    public SingleLiveEvent<Boolean> getCitiesProgressLiveData() {
        return getCitiesProgressLiveData;
    }

    public SingleLiveEvent<ApiResult> getUpdateRegionalSettingLiveData() {
        return updateRegionalSettingLiveData;
    }

    public SingleLiveEvent<Boolean> getUpdateSettingProgressLiveData() {
        return updateSettingProgressLiveData;
    }

    public SingleLiveEvent<ApiResult> getEditEmailLiveData() {
        return editEmailLiveData;
    }

    public SingleLiveEvent<ApiResult> getEditPasswdLiveData() {
        return editPasswdLiveData;
    }

    public SingleLiveEvent<ApiResult> getEditPrivacySettingLiveData() {
        return editPrivacySettingLiveData;
    }

    public SingleLiveEvent<ApiResult> getDeleteProfileLiveData() {
        return deleteProfileLiveData;
    }
}
