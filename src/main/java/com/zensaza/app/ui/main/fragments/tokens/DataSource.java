/*
 * Loads the user's token operation history in pages from the API, keyed by operation id, and
 * fetches the account balance. The paging library calls loadInitial once per source, then
 * loadAfter with the id of the last loaded item; loadBefore does nothing, so the list only grows
 * at its end. First-page progress goes to initialLoading and later-page progress to networkState.
 * Balance results go to a separate event LiveData, and a successful result is also stored on the
 * logged-in user.
 */
package com.zensaza.app.ui.main.fragments.tokens;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.network.ApiBalanceResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiTokensOpsResponse;
import com.zensaza.app.utils.NetworkState;

public class DataSource extends ItemKeyedDataSource<Integer, TokenOp> {

    /**
     * Status of pages after the first; the list adapter shows it as a trailing row.
     */
    private MutableLiveData<NetworkState> networkState;
    /**
     * Status of the first page only; it drives the full-screen loading state.
     */
    private MutableLiveData<NetworkState> initialLoading;
    private SingleLiveEvent<ApiBalanceResponse> balanceLiveData;

    private final APIService apiService;

    public DataSource() {
        this.networkState = new MutableLiveData<>();
        this.initialLoading = new MutableLiveData<>();
        this.balanceLiveData = new SingleLiveEvent<>();
        apiService = GitHubServiceGenerator.createService(APIService.class);
    }

    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull final LoadInitialCallback<TokenOp> callback) {
        // postValue is used rather than setValue because paging loads run on the fetch executor,
        // not the main thread.
        initialLoading.postValue(NetworkState.LOADING);

        int userId = App.getInstance().getLoggedUser().getUserId();

        // The first page always starts from key 0 and asks for requestedLoadSize items, which the
        // view model's config sets from Config.offset.
        apiService.getAllTokensOps(userId, 0, params.requestedLoadSize)
                .enqueue(new ApiCallback<ApiTokensOpsResponse>() {
                    @Override
                    protected void handleResponse(ApiTokensOpsResponse response) {
                        callback.onResult(response.getmTokensOps());
                        initialLoading.postValue(NetworkState.LOADED);
                    }

                    @Override
                    protected void handleError(ApiResult apiResult) {
                        // Server errors and transport exceptions both end as FAILED, carrying the
                        // error text from ApiResult, and no items are delivered.
                        initialLoading.postValue(
                                new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
                    }

                    @Override
                    protected void handleException(ApiResult apiResult) {
                        initialLoading.postValue(
                                new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
                    }

                });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull final LoadCallback<TokenOp> callback) {
        // load more tokens ops
        networkState.postValue(NetworkState.LOADING);

        int userId = App.getInstance().getLoggedUser().getUserId();

        // params.key is getKey of the last loaded item, so if the last operation has id 57 the
        // next request is getAllTokensOps(userId, 57, requestedLoadSize).
        apiService.getAllTokensOps(userId, params.key, params.requestedLoadSize)
                .enqueue(new ApiCallback<ApiTokensOpsResponse>() {
                    @Override
                    protected void handleResponse(ApiTokensOpsResponse response) {
                        callback.onResult(response.getmTokensOps());
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    protected void handleError(ApiResult apiResult) {
                        // Failures are handled as on the first page, but reported on networkState
                        // so the adapter shows the error in its trailing row.
                        networkState.postValue(
                                new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
                    }

                    @Override
                    protected void handleException(ApiResult apiResult) {
                        networkState.postValue(
                                new NetworkState(NetworkState.Status.FAILED, apiResult.getError()));
                    }

                });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<TokenOp> callback) {
        // ignored, since we only ever append to our initial load
    }

    /**
     * The key is the operation id; the paging library calls this on the last item to build the
     * next loadAfter key.
     */
    @NonNull
    @Override
    public Integer getKey(@NonNull TokenOp item) {
        return item.getId();
    }

    public void getBalance() {
        apiService.getBalance(App.getInstance().getLoggedUser().getUserId()).enqueue(
                new ApiCallback<ApiBalanceResponse>() {
                    @Override
                    protected void handleResponse(ApiBalanceResponse response) {
                        // Only a response with ok set updates the stored balance, but every
                        // response is posted so observers hear back either way.
                        if(response.getOk())
                            App.getInstance().getLoggedUser().resetBalance(response.getBalance());
                        balanceLiveData.postValue(response);
                    }

                    @Override
                    protected void handleError(ApiResult apiResult) {
                        // Failures are wrapped in an ApiBalanceResponse built from the error text,
                        // so observers receive one type in every case.
                        balanceLiveData.postValue(new ApiBalanceResponse(apiResult.getError()));
                    }

                    @Override
                    protected void handleException(ApiResult apiResult) {
                        balanceLiveData.postValue(new ApiBalanceResponse(apiResult.getError()));
                    }
                });
    }

    public SingleLiveEvent<ApiBalanceResponse> getBalanceLiveData() {
        return balanceLiveData;
    }

}
