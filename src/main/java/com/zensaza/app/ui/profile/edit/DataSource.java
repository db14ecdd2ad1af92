/*
 * Sends an edited profile to the server for the logged-in user and reports the progress and the
 * outcome through two observable events. updateUser posts true to the progress event and enqueues
 * the request. On every outcome it posts the ApiResult and then false. Only on an ok response does
 * it copy the new name, surname, birthday and gender into the logged user held by App.
 */
package com.zensaza.app.ui.profile.edit;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.UserA;
import com.zensaza.app.network.ApiResult;

public class DataSource {

    private APIService apiService;

    private SingleLiveEvent<ApiResult> updateUserLiveData;

    private SingleLiveEvent<Boolean> progressDialog;

    public DataSource() {
        apiService = GitHubServiceGenerator.createService(APIService.class);
        updateUserLiveData = new SingleLiveEvent<>();
        progressDialog = new SingleLiveEvent<>();
    }

    public void updateUser(UserA user) {
        progressDialog.postValue(true);
        // The user id in the request comes from the logged user held by App, not from the UserA
        // argument.
        apiService.updateUser(App.getInstance().getLoggedUser().getUserId(), user).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult response) {
                updateUserLiveData.postValue(response);
                progressDialog.postValue(false);
                // The local copy changes only after the server accepts the update.
                // EditProfileActivity later reads the gender from it to detect a change.
                if (response.isOk()) {
                    App.getInstance().getLoggedUser().updateName(user.getName());
                    App.getInstance().getLoggedUser().updateSurName(user.getSurName());
                    App.getInstance().getLoggedUser().updateBirthDay(user.getBirthday());
                    App.getInstance().getLoggedUser().updateGender(user.getGender());
                }

            }

            @Override
            protected void handleError(ApiResult apiResult) {
                updateUserLiveData.postValue(apiResult);
                progressDialog.postValue(false);
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                updateUserLiveData.postValue(apiResult);
                progressDialog.postValue(false);
            }
        });
    }

    public SingleLiveEvent<ApiResult> getUpdateUserLiveData() {
        return updateUserLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressDialog() {
        return progressDialog;
    }
}
