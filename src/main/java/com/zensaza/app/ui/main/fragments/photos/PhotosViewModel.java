/*
 * Builds a paged stream of photos for one order. It also exposes two network-state streams taken
 * from whichever data source the factory currently holds. swipeRefresh invalidates that source so
 * paging starts again.
 */
package com.zensaza.app.ui.main.fragments.photos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zensaza.app.models.Photo;
import com.zensaza.app.ui.profile.edit.ViewModel;
import com.zensaza.app.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PhotosViewModel extends ViewModel {

    private LiveData<PagedList<Photo>> photosLiveData;
    private LiveData<NetworkState> networkState;
    private LiveData<NetworkState> initialLoading;
    private DataSourceFactory mDataSourceFactory;
    private Executor executor;
    /**
     * Static, so every instance shares the same five fetch threads.
     */
    private static final Executor FETCH_EXECUTOR = Executors.newFixedThreadPool(5);

    public PhotosViewModel() {
    }

    /**
     * Must run before the getters. Each call replaces the factory and all three LiveData
     * objects; the executor is created once and reused.
     */
    public void loadPhotos(int order) {
        executor = FETCH_EXECUTOR;

        mDataSourceFactory = new DataSourceFactory(order);

        // switchMap subscribes again whenever the factory's LiveData holds another data source, so
        // these streams always report the state of the current source.
        initialLoading = Transformations.switchMap(mDataSourceFactory.getMutableLiveData(),
                dataSource -> dataSource.getInitialLoading());

        networkState = Transformations.switchMap(mDataSourceFactory.getMutableLiveData(),
                dataSource -> dataSource.getNetworkState());

        // Pages of 30 with no placeholders; the first load asks for 60, which is two pages.
        PagedList.Config pagedListConfig =
                new PagedList.Config.Builder().setEnablePlaceholders(false)
                        .setPageSize(30).setInitialLoadSizeHint(60).build();


        photosLiveData = new LivePagedListBuilder<>(mDataSourceFactory, pagedListConfig)
                .setFetchExecutor(executor)
                .build();
    }

    public void swipeRefresh() {
        // Does nothing while the factory holds no data source. mDataSourceFactory is set only by
        // loadPhotos, which therefore has to run first.
        if (mDataSourceFactory.getMutableLiveData().getValue() != null) mDataSourceFactory.getMutableLiveData().getValue().invalidate();
    }

    public LiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public LiveData<NetworkState> getInitialLoading() {
        return this.initialLoading;
    }

    public LiveData<PagedList<Photo>> getPhotosLiveData() {
        return this.photosLiveData;
    }
}
