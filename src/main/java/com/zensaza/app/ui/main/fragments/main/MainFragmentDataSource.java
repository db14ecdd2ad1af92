/*
 * Loads search results page by page, keyed by user id, and mirrors the loaded users into
 * SearchManager's user list. The fragment later indexes that list by grid position. The logged
 * user id and filter values are captured at construction, so new filters apply only after a new
 * source is created. First-page and later-page progress are reported on separate LiveData streams.
 */
package com.zensaza.app.ui.main.fragments.main;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.User;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiSearchUsersResponse;
import com.zensaza.app.utils.NetworkState;

public class MainFragmentDataSource extends ItemKeyedDataSource<Integer, User> {

    private APIService apiService;
    private int userId, men, women, online, withImage, country;
    private MutableLiveData<NetworkState> networkState;
    private MutableLiveData<NetworkState> initialLoading;

    /**
     * Progress of the later pages, posted as LOADING, then LOADED or FAILED with the error
     * message.
     */
    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    /**
     * Progress of the first page, kept separate from later pages.
     */
    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }

    public MainFragmentDataSource() {
        this.userId = App.getInstance().getLoggedUser().getUserId();
        this.men = App.getInstance().getSearchFilter().getMen();
        this.women = App.getInstance().getSearchFilter().getWomen();
        this.online = App.getInstance().getSearchFilter().getOnline();
        this.withImage = App.getInstance().getSearchFilter().getWithImage();
        this.country = App.getInstance().getSearchFilter().getCountryCode();
        networkState = new MutableLiveData<NetworkState>();
        initialLoading = new MutableLiveData<NetworkState>();
        apiService = GitHubServiceGenerator.createService(APIService.class);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<User> callback) {
        initialLoading.postValue(NetworkState.LOADING);
        // The first request uses key 0 with the requested size.
        apiService.searchUsers(userId, men, women, online, withImage, country, 0, params.requestedLoadSize).enqueue(new ApiCallback<ApiSearchUsersResponse>() {
            @Override
            protected void handleResponse(ApiSearchUsersResponse response) {
                // The shared list is cleared before adding, so it matches the new first page.
                App.getInstance().getSearchManager().getListUsers().clear();
                App.getInstance().getSearchManager().getListUsers().addAll(response.getUsers());
                callback.onResult(response.getUsers());
                initialLoading.postValue(NetworkState.LOADED);
            }

            @Override
            protected void handleError(ApiResult result) {
                // On error or exception the callback is not called; only a FAILED state with the
                // error is posted.
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
            }

            @Override
            protected void handleException(ApiResult result) {
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<User> callback) {
        networkState.postValue(NetworkState.LOADING);
        // params.key is the id of the last loaded user, as returned by getKey.
        apiService.searchUsers(userId, men, women, online, withImage, country, params.key, params.requestedLoadSize).enqueue(new ApiCallback<ApiSearchUsersResponse>() {
            @Override
            protected void handleResponse(ApiSearchUsersResponse response) {
                // A source that has already been invalidated does not append, so a replaced search
                // cannot add stale users to the shared list.
                if (!MainFragmentDataSource.this.isInvalid()) {
                    App.getInstance().getSearchManager().getListUsers().addAll(response.getUsers());
                }
                callback.onResult(response.getUsers());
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
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<User> callback) {

    }

    @NonNull
    @Override
    public Integer getKey(@NonNull User item) {
        // The user id serves as the paging key passed to the next searchUsers call.
        return item.getUserId();
    }

}
