/*
 * Holds the paging setup and balance requests for the tokens screen. loadTokensOpsHistory creates
 * a DataFactory and builds the paged list LiveData. It also builds two status LiveData that
 * switchMap to whichever DataSource the factory produced last, so a refreshed source is followed
 * without re-observing. It must run before the status and list getters or swipeRefresh are used.
 * Balance requests go through a separate DataSource made in the constructor.
 */
package com.zensaza.app.ui.main.fragments.tokens;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zensaza.app.Config;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.network.ApiBalanceResponse;
import com.zensaza.app.ui.profile.edit.ViewModel;
import com.zensaza.app.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TokensViewModel extends ViewModel {

    private Executor executor;

    /**
     * The pool is shared by all instances of this view model, so repeated loadTokensOpsHistory
     * calls reuse it.
     */
    private static final Executor FETCH_EXECUTOR = Executors.newFixedThreadPool(5);
    private LiveData<NetworkState> initialLoading;
    private LiveData<NetworkState> networkState;
    private LiveData<PagedList<TokenOp>> tokensOpsLiveData;
    private SingleLiveEvent<ApiBalanceResponse> balanceLiveData;

    private DataSource mDataSource;
    private DataFactory mFactory;

    public TokensViewModel() {
        mDataSource = new DataSource();
    }

    public void loadTokensOpsHistory() {
        // This executor runs the page fetches; one pool of five threads is created and reused.
        executor = FETCH_EXECUTOR;
        mFactory = new DataFactory();
        initialLoading = Transformations.switchMap(mFactory.getMutableLiveData(),
                dataSource -> dataSource.getInitialLoading());
        networkState = Transformations.switchMap(mFactory.getMutableLiveData(),
                dataSource -> dataSource.getNetworkState());
        // With placeholders off, the list size equals the items loaded; first and later pages both
        // request Config.offset items.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(Config.offset)
                .setInitialLoadSizeHint(Config.offset)
                .build();
        tokensOpsLiveData = new LivePagedListBuilder<Integer, TokenOp>(mFactory, pagedListConfig)
                .setFetchExecutor(executor)
                .build();

    }

    public void swipeRefresh() {
        // Invalidating the current source makes the paged list ask the factory for a new one,
        // which restarts from loadInitial with key 0; before any source exists this does nothing.
        if (mFactory.getMutableLiveData().getValue() != null) mFactory.getMutableLiveData().getValue().invalidate();
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<NetworkState> getInitialLoading() {
        return initialLoading;
    }

    public LiveData<PagedList<TokenOp>> getTokensOpsLiveData() {
        return tokensOpsLiveData;
    }

    public void getBalance() {
        mDataSource.getBalance();
    }

    public SingleLiveEvent<ApiBalanceResponse> getBalanceLiveData() {
        // The event is cached on first call; it always belongs to the constructor's DataSource,
        // the same one getBalance uses.
        if (balanceLiveData == null)
            balanceLiveData = mDataSource.getBalanceLiveData();
        return balanceLiveData;
    }
}
