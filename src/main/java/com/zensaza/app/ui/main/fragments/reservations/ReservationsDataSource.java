/*
 * Runs the network calls of the reservations screen: loading the list, cancelling and accepting.
 * Each call raises a loading flag, queues a request and lowers the flag in every callback path
 * before publishing the result. The list load uses its own shimmer event. Cancel and accept share
 * the inherited progress event, so the two overlapping calls control one dialog. Errors are
 * converted to the same result type as success, so each screen observer handles a single type.
 */
package com.zensaza.app.ui.main.fragments.reservations;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiReservationsResponse;
import com.zensaza.app.network.ApiResult;

public class ReservationsDataSource extends ApiDataSource {

    /**
     * A loading flag only for the list load, kept apart from the progress dialog so the list can
     * show placeholders instead of a blocking dialog.
     */
    private SingleLiveEvent<Boolean> shimmersLiveData = new SingleLiveEvent<>();

    private SingleLiveEvent<ApiReservationsResponse> reservationsLiveData = new SingleLiveEvent<>();

    private SingleLiveEvent<ApiResult> cancelRequestLiveData = new SingleLiveEvent<>();

    private SingleLiveEvent<ApiResult> acceptRequestLiveData = new SingleLiveEvent<>();

    /**
     * The limit is passed to the API unchanged.
     */
    public void getAllReservations(int limit) {

        shimmersLiveData.postValue(true);

        apiService.getAllReservations(limit)
                .enqueue(new ApiCallback<ApiReservationsResponse>() {
                    @Override
                    protected void handleResponse(ApiReservationsResponse response) {

                        // The first item's reqid is stored as the last seen request id. An empty
                        // list leaves the stored value unchanged.
                        if(response.getReservations().size() > 0)
                        {
                            App.getInstance().getStoragePrefs().saveLastReservationRequestId(response.getReservations().get(0).getReqid());
                        }
                        // Any successful load resets the shared reservations counter to 0, even
                        // when the list is empty.
                        App.getInstance().getNotificationsManager().getReservationsCount().postValue(0);

                        shimmersLiveData.postValue(false);
                        reservationsLiveData.postValue(response);
                    }

                    @Override
                    protected void handleError(ApiResult response) {
                        shimmersLiveData.postValue(false);
                        // The error text is wrapped in an ApiReservationsResponse so observers of
                        // this event get one type for both success and failure.
                        reservationsLiveData.postValue(new ApiReservationsResponse(response.getError()));
                    }

                    @Override
                    protected void handleException(ApiResult response) {
                        shimmersLiveData.postValue(false);
                        // Exceptions are reported the same way as server errors.
                        reservationsLiveData.postValue(new ApiReservationsResponse(response.getError()));
                    }
                });
    }

    public void cancelReservation(int reservationId) {

        // Uses the inherited progress event that the ViewModel passes to the screen's dialog
        // observer.
        getProgressDialog().postValue(true);

        // Cancel sends the logged user's id along with the reservation id.
        apiService.cancelReservation(reservationId, App.getInstance().getLoggedUser().getUserId())
                .enqueue(new ApiCallback<ApiResult>() {
                    @Override
                    protected void handleResponse(ApiResult response) {
                        getProgressDialog().postValue(false);
                        cancelRequestLiveData.postValue(response);
                    }

                    @Override
                    protected void handleError(ApiResult response) {
                        getProgressDialog().postValue(false);
                        cancelRequestLiveData.postValue(response);
                    }

                    @Override
                    protected void handleException(ApiResult response) {
                        getProgressDialog().postValue(false);
                        cancelRequestLiveData.postValue(response);
                    }
                });

    }

    /**
     * Accept sends only the reservation id.
     */
    public void acceptReservation(int reservationId) {

        getProgressDialog().postValue(true);

        apiService.acceptReservation(reservationId)
                .enqueue(new ApiCallback<ApiResult>() {
                    @Override
                    protected void handleResponse(ApiResult response) {
                        getProgressDialog().postValue(false);
                        acceptRequestLiveData.postValue(response);
                    }

                    @Override
                    protected void handleError(ApiResult response) {
                        getProgressDialog().postValue(false);
                        acceptRequestLiveData.postValue(response);
                    }

                    @Override
                    protected void handleException(ApiResult response) {
                        getProgressDialog().postValue(false);
                        acceptRequestLiveData.postValue(response);
                    }
                });

    }

    /**
     * Each getter returns the field created with the object, so callers share one event per kind.
     */
    public SingleLiveEvent<ApiReservationsResponse> getReservationsLiveData() {
        return reservationsLiveData;
    }

    public SingleLiveEvent<Boolean> getShimmersLiveData() {
        return shimmersLiveData;
    }

    public SingleLiveEvent<ApiResult> getCancelRequestLiveData() {
        return cancelRequestLiveData;
    }

    public SingleLiveEvent<ApiResult> getAcceptRequestLiveData() {
        return acceptRequestLiveData;
    }
}
