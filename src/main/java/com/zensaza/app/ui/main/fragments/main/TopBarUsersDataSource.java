/*
 * Requests the top bar users for the logged-in user and publishes each outcome, success or
 * failure, to one LiveData. A successful list is also copied into the search manager's shared
 * top-users list. Each getTopbarUsers call sends a new request, and all results go to the same
 * LiveData.
 */
package com.zensaza.app.ui.main.fragments.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiTopbarUsersResponse;

public class TopBarUsersDataSource {

    private MutableLiveData<ApiTopbarUsersResponse> topUsersLiveData;

    private APIService apiService;

    public TopBarUsersDataSource() {
        topUsersLiveData = new MutableLiveData<>();
        apiService = GitHubServiceGenerator.createService(APIService.class);
    }

    public void getTopbarUsers() {
        int loggedUserId = App.getInstance().getLoggedUser().getUserId();

        apiService.getTopbarUsers(loggedUserId).enqueue(new ApiCallback<ApiTopbarUsersResponse>() {
            @Override
            protected void handleResponse(ApiTopbarUsersResponse response) {
                // Clearing and then adding replaces the shared list's contents with the new
                // response, so earlier entries do not remain.
                App.getInstance().getSearchManager().getListTopUsers().clear();
                App.getInstance().getSearchManager().getListTopUsers().addAll(response.getUsers());

                // setValue, unlike postValue, requires this callback to run on the main thread.
                topUsersLiveData.setValue(response);
            }

            @Override
            protected void handleError(ApiResult result) {
                // Errors are wrapped in a response object, so observers always receive one type
                // and must check it for an error.
                topUsersLiveData.setValue(new ApiTopbarUsersResponse(result.getError()));
            }

            @Override
            protected void handleException(ApiResult result) {
                topUsersLiveData.setValue(new ApiTopbarUsersResponse(result.getError()));
            }
        });
    }

    public LiveData<ApiTopbarUsersResponse> getMutableLiveData() {
        return topUsersLiveData;
    }

}
