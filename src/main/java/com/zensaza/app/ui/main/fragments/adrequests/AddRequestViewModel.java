/*
 * Wires a paged list of friend request notifications to the UI. loadAdRequests creates the factory
 * and derives the loading, network and empty-result streams from whichever data source the factory
 * last produced. It then builds the LiveData of pages, which are fetched on a shared thread pool.
 * loadAdRequests must run before any getter or swipeRefresh, because those read the fields it
 * sets.
 */
package com.zensaza.app.ui.main.fragments.adrequests;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zensaza.app.Config;
import com.zensaza.app.models.FriendsRequestNotification;
import com.zensaza.app.ui.profile.edit.ViewModel;
import com.zensaza.app.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AddRequestViewModel extends ViewModel {

    private LiveData<NetworkState> initialLoading;
    private LiveData<NetworkState> networkState;
    private LiveData<Boolean> emptyResults;
    private AddRequestFactory mFactory;
    private Executor executor;
    /**
     * The pool is static, so every instance of this view model shares the same five fetch threads.
     */
    private static final Executor FETCH_EXECUTOR = Executors.newFixedThreadPool(5);

    private LiveData<PagedList<FriendsRequestNotification>> adRequestsLiveData;

    public void loadAdRequests() {
        executor = FETCH_EXECUTOR;
        mFactory = new AddRequestFactory();

        // switchMap moves to the new source's LiveData whenever the factory posts a source after
        // invalidation, so observers keep a single stream across refreshes.
        initialLoading = Transformations.switchMap(mFactory.getMutableLiveData(), AddRequestsDataSource::getInitialLoading);
        networkState = Transformations.switchMap(mFactory.getMutableLiveData(), AddRequestsDataSource::getNetworkState);
        emptyResults = Transformations.switchMap(mFactory.getMutableLiveData(), AddRequestsDataSource::getEmptyResults);

        // Page size and initial load hint both equal Config.offset; with placeholders off, the
        // list grows only as pages arrive.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(Config.offset).setInitialLoadSizeHint(Config.offset).build();

        adRequestsLiveData = new LivePagedListBuilder(mFactory, pagedListConfig).setFetchExecutor(executor).build();
    }

    public void swipeRefresh() {
        // Invalidating the current source makes the paging library call the factory's create
        // again, which starts a new initial load; if no source has been posted yet, nothing
        // happens.
        if (mFactory.getMutableLiveData().getValue() != null) mFactory.getMutableLiveData().getValue().invalidate();
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<NetworkState> getInitialLoading() {
        return initialLoading;
    }

    public LiveData<PagedList<FriendsRequestNotification>> getAdRequestsLiveData() {
        return adRequestsLiveData;
    }

    public LiveData<Boolean> getEmptyResults() {
        return emptyResults;
    }

}
