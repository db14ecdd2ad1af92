/*
 * Builds the paged list of likes and the two loading-status streams the activity observes.
 * initialLoading and networkState are switchMaps over the factory's current data source, so after
 * a refresh creates a new source they follow it without the activity re-subscribing.
 */
package com.zensaza.app.ui.likes;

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

public class LikesViewModel extends ViewModel{
    private LiveData<NetworkState> networkState;
    private LiveData<NetworkState> initialLoading;
    private LiveData<PagedList<UserLikes>> usersLiveData;
    private LikesFactory mFactory;
    private Executor executor;
    /**
     * Static, so every instance shares it; page requests run on these five threads.
     */
    private static final Executor FETCH_EXECUTOR = Executors.newFixedThreadPool(5);

    /**
     * Must be called before the getters, which return null until then. Each call builds a new
     * factory and paged list; all calls share one thread pool.
     */
    public void loadLikesUsers(int type, int photoId) {
        executor = FETCH_EXECUTOR;

        mFactory = new LikesFactory(type,photoId);

        initialLoading = Transformations.switchMap(mFactory.getMutableLiveData(),
                source -> source.getInitialLoading());

        networkState = Transformations.switchMap(mFactory.getMutableLiveData(),
                source -> source.getNetworkState());

        // Placeholders are off, so the list holds only loaded items and the adapter's status row
        // can sit after them. Both the first and later pages request Config.offset items.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(Config.offset)
                .setInitialLoadSizeHint(Config.offset)
                .build();

        usersLiveData = new LivePagedListBuilder<>(mFactory, config)
                .setFetchExecutor(executor)
                .build();
    }

    public void swipeRefresh(){
        // Until the factory's first postValue arrives there is no source, so a refresh does
        // nothing. Otherwise, invalidating makes the paged list ask the factory for a new source
        // and reload from key 0.
        if (mFactory.getMutableLiveData().getValue() != null) {
            mFactory.getMutableLiveData().getValue().invalidate();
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
}
