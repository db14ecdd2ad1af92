/*
 * Loads one user's friends page by page from the API for the paging library, keyed by friend user
 * id. loadInitial asks for the first page starting at 0 and reports its state through
 * initialLoading. loadAfter continues from the key of the last loaded friend and reports through
 * networkState. Each request sends the logged user's id as well as toUserId. On failure the state
 * becomes FAILED with the API's error text, and the paging callback is not called. Pages before
 * the first are never loaded.
 */
package com.zensaza.app.ui.profile.friends;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Friend;
import com.zensaza.app.network.ApiFriendsResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.NetworkState;

public class FriendsDataSource extends ItemKeyedDataSource<Integer, Friend> {

    private APIService apiService;
    /**
     * State of the pages after the first. FriendsActivity passes it to the adapter footer.
     */
    private MutableLiveData<NetworkState> networkState;
    /**
     * State of the first page only. It drives the full-screen and swipe progress.
     */
    private MutableLiveData<NetworkState> initialLoading;
    private int toUserId;


    public FriendsDataSource(int toUserId) {
        this.toUserId = toUserId;
        networkState = new MutableLiveData<>();
        initialLoading = new MutableLiveData<>();
        apiService = GitHubServiceGenerator.createService(APIService.class);
    }

    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Friend> callback) {
        initialLoading.postValue(NetworkState.LOADING);
        int fromUserId = App.getInstance().getLoggedUser().getUserId();
        // Offset 0 fetches from the start. requestedLoadSize is the size the paging configuration
        // asks for on the first load.
        apiService.getFriends(fromUserId, toUserId,  0, params.requestedLoadSize).enqueue(new ApiCallback<ApiFriendsResponse>() {
            @Override
            protected void handleResponse(ApiFriendsResponse response) {
                callback.onResult(response.getFriends());
                initialLoading.postValue(NetworkState.LOADED);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Friend> callback) {
        networkState.postValue(NetworkState.LOADING);

        int userId = App.getInstance().getLoggedUser().getUserId();
        // params.key is getKey of the last loaded friend, that is, their user id, so the request
        // continues from that id.
        apiService.getFriends(userId, toUserId, params.key, params.requestedLoadSize).enqueue(new ApiCallback<ApiFriendsResponse>() {
            @Override
            protected void handleResponse(ApiFriendsResponse response) {
                callback.onResult(response.getFriends());
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
            }
        });
    }

    @NonNull
    @Override
    public Integer getKey(@NonNull Friend item) {
        // The friend's user id is the key handed back to loadAfter as its starting point.
        return item.getUserId();
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Friend> callback) {
        //ignore
    }
}
