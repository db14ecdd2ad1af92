/*
 * Holds the paged user list and two load-state streams for UsersFragment. loadUsers builds a
 * DataSourceFactory with the filters. It derives initialLoading and networkState through
 * switchMap, so they always follow whichever UsersDataSource the factory posted last.
 * refreshSearch changes the factory's filters and invalidates the current source, so the next
 * source uses the new filters. It reads mDataFactory, so loadUsers must have run first.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.users;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.gui.models.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UsersViewModel extends ViewModel {

    public LiveData<PagedList<User>> usersLiveData;
    public LiveData<NetworkState> networkState;
    public LiveData<NetworkState> initialLoading;

    public Executor executor;
    public DataSourceFactory mDataFactory;

    /**
     * Each call creates a new factory and new LiveData objects on one shared pool of five threads,
     * so observers must read these fields after the call.
     */
    public void loadUsers(String term, boolean online, boolean male, boolean female) {
        if (executor == null) {
            // The pool is created only on the first call and is reused by every later factory.
            executor = Executors.newFixedThreadPool(5);
        }

        mDataFactory = new DataSourceFactory();
        mDataFactory.online = online;
        mDataFactory.male = male;
        mDataFactory.female = female;
        mDataFactory.term = term;

        // switchMap moves to the new source's LiveData each time the factory posts a new source,
        // so old sources stop reporting.
        initialLoading = Transformations.switchMap(mDataFactory.mutableLiveData, new Function<UsersDataSource, LiveData<NetworkState>>() {
            @Override
            public LiveData<NetworkState> apply(UsersDataSource usersDataSource) {
                return usersDataSource.initialLoading;
            }
        });
        networkState = Transformations.switchMap(mDataFactory.mutableLiveData, new Function<UsersDataSource, LiveData<NetworkState>>() {
            @Override
            public LiveData<NetworkState> apply(UsersDataSource usersDataSource) {
                return usersDataSource.networkState;
            }
        });
        // Pages and the first load both hold Config.offset users, and no placeholders are used, so
        // the adapter never receives null items.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(Config.offset)
                .setInitialLoadSizeHint(Config.offset)
                .build();

        // The builder creates the first data source and runs the page fetches on the shared
        // executor. Each invalidation makes it call the factory again.
        usersLiveData = new LivePagedListBuilder<Integer, User>(mDataFactory, config)
                .setFetchExecutor(executor)
                .build();
    }

    public void refreshSearch(String term, boolean online, boolean male, boolean female){
        mDataFactory.online = online;
        mDataFactory.male = male;
        mDataFactory.female = female;
        mDataFactory.term = term;
        // If no source exists yet, nothing is invalidated, and the new filters are applied when
        // the factory creates its first source.
        if (mDataFactory.mutableLiveData.getValue() != null) mDataFactory.mutableLiveData.getValue().invalidate();
    }
}
