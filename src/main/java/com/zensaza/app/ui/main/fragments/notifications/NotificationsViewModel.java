/*
 * Holds the notifications paging pipeline. A NotificationsFactory supplies data sources, and
 * switchMap over the factory's current-source LiveData exposes that source's initial-loading,
 * network-state and empty-results streams, so observers follow each new source after an
 * invalidation. A separate NotificationsDataSource, made in the constructor, handles read-marking
 * and its result.
 */
package com.zensaza.app.ui.main.fragments.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zensaza.app.Config;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.notifications.Notification;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.profile.edit.ViewModel;
import com.zensaza.app.utils.NetworkState;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NotificationsViewModel extends ViewModel {
    private NotificationsFactory mFactory;
    private NotificationsDataSource mDataSource;

    private LiveData<PagedList<Notification>> notificationsLiveData;
    private LiveData<NetworkState> networkState;
    private LiveData<NetworkState> initialLoading;
    private LiveData<Boolean> emptyResults;
    private SingleLiveEvent<ApiResult> readNotificationLiveData;

    /**
     * Created on the first load and reused by every later load for paged fetches.
     */
    private Executor executor;

    public NotificationsViewModel() {
        mDataSource = new NotificationsDataSource();
    }

    public void readNotification(int notificationId) {
        mDataSource.readNotification(notificationId);
    }

    /**
     * Each call builds a new factory and set of LiveData on one shared executor; observers attached
     * to earlier streams stay on those.
     */
    public void loadNotifications() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }


        mFactory = new NotificationsFactory();
        initialLoading = Transformations.switchMap(mFactory.getMutableLiveData(), notificationsDataSource -> notificationsDataSource.getInitialLoading());
        networkState = Transformations.switchMap(mFactory.getMutableLiveData(), notificationsDataSource -> notificationsDataSource.getNetworkState());
        emptyResults = Transformations.switchMap(mFactory.getMutableLiveData(), notificationsDataSource -> notificationsDataSource.getEmptyResults());

        // Placeholders are off, so the list counts only loaded items. The first load and each
        // later page request Config.offset items.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(Config.offset)
                .setInitialLoadSizeHint(Config.offset)
                .build();


        notificationsLiveData = new LivePagedListBuilder<>(mFactory, pagedListConfig)
                .setFetchExecutor(executor)
                .build();
    }

    public LiveData<NetworkState> getNetworkStateLiveData() {
        return networkState;
    }

    public LiveData<NetworkState> getInitialLoadingLiveData() {
        return initialLoading;
    }

    public LiveData<PagedList<Notification>> getNotificationsLiveData() {
        return notificationsLiveData;
    }

    public void swipeRefresh() {
        // Invalidating the current source makes the built PagedList come from a new source created
        // by mFactory. If no source has been published yet, nothing happens.
        if (mFactory.getMutableLiveData().getValue() != null) mFactory.getMutableLiveData().getValue().invalidate();
    }

    public SingleLiveEvent<ApiResult> getReadNotificationLiveData() {
        // Cached on the first call. It comes from the read-marking data source, not from the
        // paging sources.
        if (readNotificationLiveData == null) {
            readNotificationLiveData = mDataSource.getReadNotificationLiveData();
        }

        return readNotificationLiveData;
    }

    public LiveData<Boolean> getEmptyResults() {
        return emptyResults;
    }
}
