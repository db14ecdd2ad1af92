/*
 * Holds the paged user list, its loading-state streams and the top bar user list for the screen.
 * searchUsers builds the paging pipeline from a new MainFragmentDataFactory, and switchMap makes
 * initialLoading and networkState follow whichever data source that factory last published.
 * getTopbarUsers binds to TopBarUsersDataSource's LiveData and starts its first request only once.
 * swipeRefresh reloads both lists. The paging getters return null and swipeRefresh would fail
 * until searchUsers has run.
 */
package com.zensaza.app.ui.main.fragments.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zensaza.app.models.User;
import com.zensaza.app.network.ApiTopbarUsersResponse;
import com.zensaza.app.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainFragmentViewModel extends ViewModel {

    private LiveData<PagedList<User>> usersLiveData;
    private LiveData<NetworkState> networkState;
    private LiveData<NetworkState> initialLoading;
    private LiveData<ApiTopbarUsersResponse> topUsersLiveData;

    private MainFragmentDataFactory mainFragmentDataFactory;

    private Executor executor;

    /**
     * Static, so one pool of five threads is shared by every instance of this view model and runs
     * the paging fetches.
     */
    private static final Executor FETCH_EXECUTOR = Executors.newFixedThreadPool(5);

    private TopBarUsersDataSource mTopbarUsersDataSource;

    public MainFragmentViewModel() {
        mTopbarUsersDataSource = new TopBarUsersDataSource();
    }

    public void searchUsers() {
        executor = FETCH_EXECUTOR;

        mainFragmentDataFactory = new MainFragmentDataFactory();
        // switchMap re-subscribes whenever the factory publishes a new data source, such as after
        // invalidate, so observers keep receiving that source's state without re-observing.
        initialLoading = Transformations.switchMap(mainFragmentDataFactory.getMutableLiveData(), dataSource -> dataSource.getInitialLoading());
        networkState = Transformations.switchMap(mainFragmentDataFactory.getMutableLiveData(), dataSource -> dataSource.getNetworkState());
        // No placeholders, pages of 20 items, and a first load that asks for 40, which is two
        // pages.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(20).setInitialLoadSizeHint(40).build();

        usersLiveData =  new LivePagedListBuilder<>(mainFragmentDataFactory, pagedListConfig).setFetchExecutor(executor).build();
    }

    public LiveData<NetworkState> getNetworkStateLiveData() {
        return networkState;
    }

    public LiveData<NetworkState> getInitialLoadingLiveData() {
        return initialLoading;
    }

    public LiveData<PagedList<User>> getUsersLiveData() {
        return usersLiveData;
    }

    public LiveData<ApiTopbarUsersResponse> getTopbarUsers() {
        // The null check makes repeat calls reuse the same LiveData instead of sending another
        // request.
        if (topUsersLiveData == null) {
            topUsersLiveData = mTopbarUsersDataSource.getMutableLiveData();
            mTopbarUsersDataSource.getTopbarUsers();
        }
        return topUsersLiveData;
    }

    public void swipeRefresh() {
        // Invalidating the current source makes the paged LiveData build a new one from the
        // factory, which reloads the list from its first page.
        if (mainFragmentDataFactory.getMutableLiveData().getValue() != null) mainFragmentDataFactory.getMutableLiveData().getValue().invalidate();
        mTopbarUsersDataSource.getTopbarUsers();
    }

}
