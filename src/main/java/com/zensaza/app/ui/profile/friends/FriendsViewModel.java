/*
 * Builds a paged list of friends for one origin id, exposes its loading states, and keeps a user
 * Bundle in saved state. loadFriends must run before the paging getters or swipeRefresh, because
 * until then the getters return null and swipeRefresh has no factory. Each call to loadFriends
 * replaces all three paging LiveData objects, so observers must subscribe again afterwards.
 */
package com.zensaza.app.ui.profile.friends;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zensaza.app.Config;
import com.zensaza.app.models.Friend;
import com.zensaza.app.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FriendsViewModel extends ViewModel{

    private LiveData<PagedList<Friend>> friendsLiveData;
    private LiveData<NetworkState> networkState;
    private LiveData<NetworkState> initialLoading;
    private FriendsFactory mFriendsFactory;
    private Executor executor;
    /**
     * Static, so every instance of this view model shares the same five-thread pool for page
     * fetches.
     */
    private static final Executor FETCH_EXECUTOR = Executors.newFixedThreadPool(5);
    private SavedStateHandle savedStateHandle;
    private LiveData<Bundle> userLiveData;

    public FriendsViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    public void loadFriends(int origin_id){
        executor = FETCH_EXECUTOR;

        mFriendsFactory = new FriendsFactory(origin_id);
        // switchMap follows whichever data source the factory's LiveData currently holds, so after
        // an invalidate the replacement source's states are reported.
        initialLoading = Transformations.switchMap(mFriendsFactory.getMutableLiveData(), dataSource1 -> dataSource1.getInitialLoading());
        networkState = Transformations.switchMap(mFriendsFactory.getMutableLiveData(), dataSource -> dataSource.getNetworkState());

        // Page size and initial load hint are both Config.offset, so the first load asks for one
        // page instead of the paging library's default of three.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false)
                .setPageSize(Config.offset).setInitialLoadSizeHint(Config.offset)
                .build();

        friendsLiveData = (new LivePagedListBuilder<>(mFriendsFactory, pagedListConfig))
                .setFetchExecutor(executor)
                .build();
    }

    public LiveData<Bundle> userIdLiveData() {
        if (userLiveData == null) {
            // Reads the "user" key that setUserBundle writes, and the handle keeps that value
            // across recreation.
            userLiveData = savedStateHandle.getLiveData("user");
        }
        return userLiveData;
    }

    public void setUserBundle(Bundle bundle) {
        savedStateHandle.set("user", bundle);
    }

    public void swipeRefresh(){
        // Invalidating the current source makes the paged list rebuild from a fresh one; nothing
        // happens if the factory has not produced a source yet.
        if (mFriendsFactory.getMutableLiveData().getValue() != null) mFriendsFactory.getMutableLiveData().getValue().invalidate();
    }

    public LiveData<NetworkState> getNetworkStateLiveData() {
        return networkState;
    }

    public LiveData<NetworkState> getInitialLoadingLiveData() {
        return initialLoading;
    }

    public LiveData<PagedList<Friend>> getFriendsLiveData() {
        return friendsLiveData;
    }
}
