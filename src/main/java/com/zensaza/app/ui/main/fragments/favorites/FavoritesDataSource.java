/*
 * Loads the logged-in user's favorites page by page from the API, keyed by the id of the last
 * loaded item. State is reported through three LiveData: initialLoading for the first page,
 * networkState for every later page, and emptyResults when the first page has no items.
 * loadInitial starts at offset 0; loadAfter passes params.key, which the paging library takes from
 * getKey of the last item. loadBefore never calls its callback, so items are only appended at the
 * end. All values are set with postValue, which works from any thread.
 */
package com.zensaza.app.ui.main.fragments.favorites;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.UserLikes;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiVipLikesResponse;
import com.zensaza.app.utils.NetworkState;

public class FavoritesDataSource extends ItemKeyedDataSource<Integer, UserLikes> {

    private MutableLiveData<NetworkState> networkState;
    private MutableLiveData<NetworkState> initialLoading;
    private SingleLiveEvent<Boolean> emptyResults;

    private APIService apiService;

    public FavoritesDataSource() {
        networkState = new MutableLiveData<>();
        initialLoading = new MutableLiveData<>();
        emptyResults = new SingleLiveEvent<>();
        // Each data source, including each one created after an invalidation, builds its own
        // service instance.
        apiService = GitHubServiceGenerator.createService(APIService.class);
    }


    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }


    /**
     * FavoritesViewModel feeds this to switchMap to follow the current source's first-page state.
     */
    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<UserLikes> callback) {
        initialLoading.postValue(NetworkState.LOADING);
        // Dereferences the logged user directly, so a user must be logged in before any page is
        // loaded.
        final int userId = App.getInstance().getLoggedUser().getUserId();
        // Offset 0 asks for the first page; the size comes from the initial load size hint that
        // FavoritesViewModel sets to Config.offset.
        apiService.getAllFavorites(userId, 0, params.requestedLoadSize).enqueue(new ApiCallback<ApiVipLikesResponse>() {
            @Override
            protected void handleResponse(ApiVipLikesResponse result) {
                // Items are delivered before LOADED is posted, so observers of the state never see
                // LOADED ahead of the data.
                callback.onResult(result.getUsers());
                initialLoading.postValue(NetworkState.LOADED);
                // Only an empty first page raises this event; a non-empty page never posts false.
                if (result.getUsers().size() == 0) {
                    emptyResults.postValue(true);
                }
            }

            @Override
            protected void handleError(ApiResult error) {
                // Error responses and exceptions both become a FAILED state carrying the error
                // text, which the fragment shows in a toast.
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, error.getError()));
            }

            @Override
            protected void handleException(ApiResult error) {
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, error.getError()));
            }
        });
    }

    /**
     * The callback is never invoked, so nothing is prepended before the first page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<UserLikes> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<UserLikes> callback) {
        // Later pages report through networkState, which the fragment passes to the adapter
        // footer.
        networkState.postValue(NetworkState.LOADING);
        final int userId = App.getInstance().getLoggedUser().getUserId();
        // params.key is the id of the last loaded item, as returned by getKey.
        apiService.getAllFavorites(userId, params.key, params.requestedLoadSize).enqueue(new ApiCallback<ApiVipLikesResponse>() {
            @Override
            protected void handleResponse(ApiVipLikesResponse result) {
                // For an item-keyed source, an empty result here tells the paging library that the
                // end of the data has been reached.
                callback.onResult(result.getUsers());
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            protected void handleError(ApiResult error) {
                // On failure the callback is not called and only the FAILED state is posted, which
                // shows up in the footer.
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, error.getError()));
            }

            @Override
            protected void handleException(ApiResult error) {
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, error.getError()));
            }
        });
    }

    @NonNull
    @Override
    public Integer getKey(@NonNull UserLikes item) {
        return item.getId();
    }

    public SingleLiveEvent<Boolean> getEmptyResults() {
        return emptyResults;
    }
}
