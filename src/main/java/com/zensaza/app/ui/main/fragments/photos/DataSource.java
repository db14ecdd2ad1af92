/*
 * Pages photo search results from the API, keyed by the id and like count of the last loaded
 * photo. An order of 0 selects the search manager's new-photos list; any other value selects the
 * top-photos list. Each successful page goes to the paging callback and is also appended to that
 * shared list, so the list holds what this source has loaded. initialLoading and networkState
 * report the first load and later loads separately. The user id and search filter are read when
 * the instance is created, so a filter change only takes effect through a new source.
 */
package com.zensaza.app.ui.main.fragments.photos;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Photo;
import com.zensaza.app.models.PhotoLikesTuple;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiSearchPhotosResponse;
import com.zensaza.app.utils.NetworkState;

public class DataSource extends ItemKeyedDataSource<PhotoLikesTuple, Photo> {

    private MutableLiveData<NetworkState> networkState;
    private MutableLiveData<NetworkState> initialLoading;
    private APIService apiService;
    /**
     * These fields are initialised when the instance is created, so App must already have a logged
     * user and a search filter.
     */
    private int userId = App.getInstance().getLoggedUser().getUserId();
    private int men = App.getInstance().getSearchFilter().getMen();
    private int women = App.getInstance().getSearchFilter().getWomen();
    private int country = App.getInstance().getSearchFilter().getCountryCode();
    private int order;

    public DataSource(int order) {
        this.order = order;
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
    public void loadInitial(@NonNull LoadInitialParams<PhotoLikesTuple> params, @NonNull LoadInitialCallback<Photo> callback) {
        // Clears the shared list before the first page, so a refresh starts it over instead of
        // adding the same photos again.
        if (order == 0) App.getInstance().getSearchManager().getNewPhotos().clear();
        else App.getInstance().getSearchManager().getTopPhotos().clear();
        initialLoading.postValue(NetworkState.LOADING);
        // A first page has no last item, so both key parts are sent as 0. The page size comes from
        // the initial load size hint.
        apiService.searchPhotos(userId, men, women, order, country, 0, 0, params.requestedLoadSize).enqueue(new ApiCallback<ApiSearchPhotosResponse>() {
            @Override
            protected void handleResponse(ApiSearchPhotosResponse response) {
                // The paging callback gets the page before the shared list is extended.
                callback.onResult(response.getmPhotos());
                if (order == 0) App.getInstance().getSearchManager().getNewPhotos().addAll(response.getmPhotos());
                else App.getInstance().getSearchManager().getTopPhotos().addAll(response.getmPhotos());
                initialLoading.postValue(NetworkState.LOADED);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                // Errors and exceptions both report FAILED with the error text. The callback is
                // not called, so this load adds nothing to the list.
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<PhotoLikesTuple> params, @NonNull LoadCallback<Photo> callback) {
        networkState.postValue(NetworkState.LOADING);
        // The key comes from getKey on the last loaded photo. For example, if that photo has id 42
        // and 10 likes, the next request sends 42 and 10.
        apiService.searchPhotos(userId, men, women, order, country, params.key.photoId, params.key.likes, params.requestedLoadSize)
                .enqueue(new ApiCallback<ApiSearchPhotosResponse>() {
                    @Override
                    protected void handleResponse(ApiSearchPhotosResponse response) {
                        callback.onResult(response.getmPhotos());
                        // A page that lands after invalidation is not copied, because the new
                        // source may already have cleared the shared list for its own pages.
                        if (!DataSource.this.isInvalid()) {
                            if (order == 0)
                                App.getInstance().getSearchManager().getNewPhotos().addAll(response.getmPhotos());
                            else
                                App.getInstance().getSearchManager().getTopPhotos().addAll(response.getmPhotos());
                        }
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

    @Override
    public void loadBefore(@NonNull LoadParams<PhotoLikesTuple> params, @NonNull LoadCallback<Photo> callback) {

    }

    @NonNull
    @Override
    public PhotoLikesTuple getKey(@NonNull Photo item) {
        return new PhotoLikesTuple(item.getId(), item.getLikes());
    }

}
