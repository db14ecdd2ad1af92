/*
 * Item-keyed paging source for the logged-in user's notifications, with each notification's id as
 * its key. loadInitial fetches the first page with key 0, stores the first notification's id,
 * resets the shared unread count and signals when the result is empty. loadAfter fetches later
 * pages starting from the last loaded item's id. The first page reports to initialLoading and
 * later pages report to networkState. readNotification marks one notification as read and posts
 * the result to its own event. postValue lets these updates come from background threads.
 */
package com.zensaza.app.ui.main.fragments.notifications;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.ReadNotification;
import com.zensaza.app.models.notifications.Notification;
import com.zensaza.app.network.ApiNotificationsResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.NetworkState;

public class NotificationsDataSource extends ItemKeyedDataSource<Integer, Notification> {

    private APIService apiService;

    private SingleLiveEvent<ApiResult> readNotificationLiveEvent;

    private MutableLiveData<NetworkState> networkState;
    private MutableLiveData<NetworkState> initialLoading;
    private SingleLiveEvent<Boolean> emptyResults;

    public NotificationsDataSource() {
        readNotificationLiveEvent = new SingleLiveEvent<>();

        networkState = new MutableLiveData<>();
        initialLoading = new MutableLiveData<>();
        emptyResults = new SingleLiveEvent<>();

        apiService = GitHubServiceGenerator.createService(APIService.class);
    }

    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Notification> callback) {
        // Marks the first page as loading before the request is sent.
        initialLoading.postValue(NetworkState.LOADING);

        int userId = App.getInstance().getLoggedUser().getUserId();

        // Key 0 requests the first page; requestedLoadSize comes from the paging config's initial
        // load size.
        apiService.getAllNotifications(userId, 0, params.requestedLoadSize).enqueue(new ApiCallback<ApiNotificationsResponse>() {

            @Override
            protected void handleResponse(ApiNotificationsResponse response) {
                // The page goes to paging before the state becomes LOADED.
                callback.onResult(response.getNotifications());
                initialLoading.postValue(NetworkState.LOADED);

                // cache last notification id loaded
                int notificationId = (response.getNotifications().size() > 0) ?
                        response.getNotifications().get(0).getId() : 0;
                // Stores the id of the first notification in the response, or 0 when it is empty;
                // for example, ids [57, 56, 51] store 57.
                App.getInstance().getStoragePrefs().saveLastNotificationId(notificationId);

                // clear notifications count
                App.getInstance().getNotificationsManager().getNotificationsCount().postValue(0);

                // Only true is ever posted here; a non-empty result posts nothing.
                if (response.getNotifications().size() == 0) {
                    emptyResults.postValue(true);
                }
            }

            @Override
            protected void handleError(ApiResult result) {
                // On failure the callback is left uncalled, so paging receives no first page from
                // this source; the error reaches observers through initialLoading.
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
            }

            @Override
            protected void handleException(ApiResult result) {
                initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Notification> callback) {
        // Later pages report their progress on networkState, apart from the first-page state.
        networkState.postValue(NetworkState.LOADING);

        int userId = App.getInstance().getLoggedUser().getUserId();

        // params.key is getKey of the last loaded notification, so a last id of 51 asks the server
        // for the page after 51.
        apiService.getAllNotifications(userId, params.key, params.requestedLoadSize).enqueue(new ApiCallback<ApiNotificationsResponse>() {

            @Override
            protected void handleResponse(ApiNotificationsResponse response) {
                callback.onResult(response.getNotifications());
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            protected void handleError(ApiResult result) {
                // The callback is left uncalled on failure, so this source loads no further pages
                // after the error.
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
            }

            @Override
            protected void handleException(ApiResult result) {
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, result.getError()));
            }
        });
    }

    /**
     * Left empty, so the list only grows at the end and earlier items are never loaded.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Notification> callback) {
    }

    @NonNull
    @Override
    public Integer getKey(@NonNull Notification item) {
        // The notification id is the key that loadAfter uses to find the next page.
        return item.getId();
    }

    public void readNotification(int notificationId) {
        // The request pairs the notification id with the logged-in user's id.
        ReadNotification readNotification = new ReadNotification(notificationId, App.getInstance().getLoggedUser().getUserId());

        apiService.readNotification(readNotification).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                // Every outcome posts the ApiResult itself, so the observer must check it to tell
                // success from failure.
                getReadNotificationLiveData().postValue(result);
            }

            @Override
            protected void handleError(ApiResult result) {
                getReadNotificationLiveData().postValue(result);
            }

            @Override
            protected void handleException(ApiResult result) {
                getReadNotificationLiveData().postValue(result);
            }
        });
    }

    public SingleLiveEvent<ApiResult> getReadNotificationLiveData() {
        return readNotificationLiveEvent;
    }

    public SingleLiveEvent<Boolean> getEmptyResults() {
        return emptyResults;
    }
}
