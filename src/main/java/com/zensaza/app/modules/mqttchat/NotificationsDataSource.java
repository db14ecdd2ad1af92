/*
 * Fetches three unread counters (notifications, ad requests and reservations) from the server.
 * Each request sends the logged-in user's id and the last id seen for that kind, taken from stored
 * preferences. Each reply's count is posted into the matching LiveData in the shared notifications
 * manager. Errors and exceptions are ignored, so a failed request leaves the previous count in
 * place.
 */
package com.zensaza.app.modules.mqttchat;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.network.ApiNavBarCountResponse;
import com.zensaza.app.network.ApiResult;

public class NotificationsDataSource extends ApiDataSource {


    public void getNotificationCount(){
        // The stored last-seen id lets the server count only items newer than that id.
        apiService.getNotificationsCount(App.getInstance().getLoggedUser().getUserId(), App.getInstance().getStoragePrefs().getLastNotificationId())
                .enqueue(new ApiCallback<ApiNavBarCountResponse>() {
            @Override
            protected void handleResponse(ApiNavBarCountResponse apiResult) {
                // postValue can be called from any thread; the value reaches observers later, on
                // the main thread.
                App.getInstance().getNotificationsManager().getNotificationsCount().postValue(apiResult.getC());
            }

            @Override
            protected void handleError(ApiResult apiResult) {

            }

            @Override
            protected void handleException(ApiResult apiResult) {

            }
        });
    }

    public void getAdRequestsCount(){
        // Same pattern as getNotificationCount, using the last ad-request id and posting into the
        // ad-requests counter.
        apiService.getAdRequestsCount(App.getInstance().getLoggedUser().getUserId(), App.getInstance().getStoragePrefs().getLastAddRequestId())
                .enqueue(new ApiCallback<ApiNavBarCountResponse>() {
            @Override
            protected void handleResponse(ApiNavBarCountResponse apiResult) {
                App.getInstance().getNotificationsManager().getAdRequestsCount().postValue(apiResult.getC());
            }

            @Override
            protected void handleError(ApiResult apiResult) {

            }

            @Override
            protected void handleException(ApiResult apiResult) {

            }
        });
    }

    public void getReservationsRequestsCount(){
        // Same pattern again, using the last reservation id and posting into the reservations
        // counter.
        apiService.getReservationsRequestsCount(App.getInstance().getLoggedUser().getUserId(), App.getInstance().getStoragePrefs().getLastReservationId())
                .enqueue(new ApiCallback<ApiNavBarCountResponse>() {
            @Override
            protected void handleResponse(ApiNavBarCountResponse apiResult) {
                App.getInstance().getNotificationsManager().getReservationsCount().postValue(apiResult.getC());
            }

            @Override
            protected void handleError(ApiResult apiResult) {

            }

            @Override
            protected void handleException(ApiResult apiResult) {

            }
        });
    }

}
