/*
 * Builds the paged favorites stream and exposes it together with the data source's state LiveData.
 * The three state streams use switchMap over the factory's data-source LiveData, so after an
 * invalidation they follow the newly created source. The getters return null until loadLikesUsers
 * has run. swipeRefresh invalidates the current source, and LivePagedListBuilder then asks the
 * factory for a fresh one.
 */
package com.zensaza.app.ui.main.fragments.favorites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zensaza.app.Config;
import com.zensaza.app.models.UserLikes;
import com.zensaza.app.ui.profile.edit.ViewModel;
import com.zensaza.app.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FavoritesViewModel extends ViewModel {

    private LiveData<PagedList<UserLikes>> usersLiveData;
    private LiveData<NetworkState> initialLoading;
    private LiveData<NetworkState> networkState;
    private LiveData<Boolean> emptyResults;
    private FavoritesFactory mFactory;
    private Executor executor;
    /**
     * A static pool of five threads, shared by every instance, runs the page fetches.
     */
    private static final Executor FETCH_EXECUTOR = Executors.newFixedThreadPool(5);


    /**
     * Each call replaces the factory and every LiveData, reusing one executor. Observers of earlier
     * instances then no longer receive updates.
     */
    public void loadLikesUsers() {
        executor = FETCH_EXECUTOR;
        mFactory = new FavoritesFactory();
        initialLoading = Transformations.switchMap(mFactory.getMutableLiveData(), FavoritesDataSource::getInitialLoading);
        networkState = Transformations.switchMap(mFactory.getMutableLiveData(), FavoritesDataSource::getNetworkState);
        emptyResults = Transformations.switchMap(mFactory.getMutableLiveData(), FavoritesDataSource::getEmptyResults);
        // Placeholders are off, and the page size and initial load hint are both Config.offset, so
        // the first request and each later request ask for the same number of items.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(Config.offset).setInitialLoadSizeHint(Config.offset).build();
        usersLiveData = (new LivePagedListBuilder<>(mFactory, pagedListConfig)).setFetchExecutor(executor).build();
    }

    public void swipeRefresh() {
        // The value is null until the factory has posted its first source; in that case a refresh
        // does nothing.
        FavoritesDataSource dataSource = mFactory.getMutableLiveData().getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    public LiveData<PagedList<UserLikes>> getUsersLiveData() {
        return usersLiveData;
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<NetworkState> getInitialLoading() {
        return initialLoading;
    }

    public LiveData<Boolean> getEmptyResults() {
        return emptyResults;
    }
}
