/*
 * Loads friend request notifications page by page from APIService for the logged-in user, keyed by
 * each item's id. loadInitial and loadAfter each post LOADING before the call, then post LOADED or
 * a FAILED state carrying the error. They use separate LiveData so the screen can tell the first
 * load from later pages. The initial load also stores the newest request id in storage prefs,
 * resets the app's pending request count and signals an empty result when nothing came back.
 * Earlier pages are never requested.
 */
package com.zensaza.app.ui.main.fragments.adrequests;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.FriendsRequestNotification;
import com.zensaza.app.network.ApiAdRequestsResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.NetworkState;

public class AddRequestsDataSource extends ItemKeyedDataSource<Integer, FriendsRequestNotification> {

    private MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    private MutableLiveData<NetworkState> initialLoading = new MutableLiveData<>();
    private SingleLiveEvent<Boolean> emptyResults =  new SingleLiveEvent<>();
    private APIService apiService;
    /**
     * Read once at construction, so a source built after invalidation uses whoever is logged in at
     * that time.
     */
    private int userId;

    public AddRequestsDataSource() {
        apiService = GitHubServiceGenerator.createService(APIService.class);
        // Requires a logged-in user to exist when the factory creates this source.
        userId =  App.getInstance().getLoggedUser().getUserId();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<FriendsRequestNotification> callback) {
        initialLoading.postValue(NetworkState.LOADING);

        // The first page always starts at key 0, regardless of any requested initial key.
        apiService.getAllAdRequests(userId, 0, params.requestedLoadSize)
                .enqueue(new ApiCallback<ApiAdRequestsResponse>() {
                    @Override
                    protected void handleResponse(ApiAdRequestsResponse result) {
                        callback.onResult(result.getAdRequests());
                        initialLoading.postValue(NetworkState.LOADED);

                        // Stores the id of the first returned item, or 0 when the page is empty,
                        // and then sets the app's pending request count to 0.
                        App.getInstance().getStoragePrefs().saveLastAddRequestId((result.getAdRequests().size()> 0) ? result.getAdRequests().get(0).getId() : 0);
                        App.getInstance().getNotificationsManager().getAdRequestsCount().postValue(0);
                        if(result.getAdRequests().size()==0) emptyResults.postValue(true);
                    }


                    @Override
                    protected void handleError(ApiResult result) {
                        // On failure the paging callback is not invoked; only the error state is
                        // posted.
                        initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
                    }

                    @Override
                    protected void handleException(ApiResult result) {
                        initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
                    }
                });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<FriendsRequestNotification> callback) {
        networkState.postValue(NetworkState.LOADING);

        // params.key is the id of the last loaded item, taken from getKey, and it goes where the
        // first load passed 0.
        apiService.getAllAdRequests(userId, params.key, params.requestedLoadSize)
                .enqueue(new ApiCallback<ApiAdRequestsResponse>() {
                    @Override
                    protected void handleResponse(ApiAdRequestsResponse result) {
                       // An empty page here tells the paging library that the list has ended, so
                       // loadAfter stops being called.
                       callback.onResult(result.getAdRequests());
                       networkState.postValue(NetworkState.LOADED);

                    }

                    @Override
                    protected void handleError(ApiResult result) {
                        networkState.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));

                    }

                    @Override
                    protected void handleException(ApiResult result) {
                        networkState.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
                    }
                });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<FriendsRequestNotification> callback) {
        // ignored, since we only ever append to our initial load
    }

    @NonNull
    @Override
    public Integer getKey(@NonNull FriendsRequestNotification item) {
        return  item.getId();
    }

    @NonNull
    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    @NonNull
    public MutableLiveData<NetworkState> getInitialLoading() {
        return initialLoading;
    }

    public MutableLiveData<Boolean> getEmptyResults() {
        return emptyResults;
    }
}
