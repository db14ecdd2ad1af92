/*
 * Forwards load, cancel and accept requests to a ReservationsDataSource it creates, and passes the
 * data source's event streams on to the fragment. Actions return nothing; their results arrive
 * only through those streams. Each getter fetches its stream from the data source on the first
 * call and caches it, so later calls return the same object.
 */
package com.zensaza.app.ui.main.fragments.reservations;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiReservationsResponse;
import com.zensaza.app.network.ApiResult;

public class ReservationsViewModel extends ViewModel {

    private ReservationsDataSource mDataSource;
    private SingleLiveEvent<Boolean> progressDialogLiveData;
    private SingleLiveEvent<ApiReservationsResponse> reservationsLiveData;
    private SingleLiveEvent<Boolean> shimmersLiveData;
    private SingleLiveEvent<ApiResult> cancelRequestLiveData;
    private SingleLiveEvent<ApiResult> acceptRequestLiveData;

    /**
     * One data source per view model instance; with activity scope it persists across fragment
     * view recreation.
     */
    public ReservationsViewModel() {
        mDataSource = new ReservationsDataSource();
    }

    /**
     * The response is delivered through getReservationsLiveData, and the loading state goes out on
     * whichever streams the data source sets.
     */
    public void getAllReservations(int userId) {
        mDataSource.getAllReservations(userId);
    }

    /**
     * The result reaches observers of getCancelRequestLiveData. The fragment uses this for both
     * cancelling a sent request and declining a received one.
     */
    public void cancelReservation(int reqId) {
        mDataSource.cancelReservation(reqId);
    }

    /**
     * The result reaches observers of getAcceptRequestLiveData.
     */
    public void acceptReservation(int reqId) {
        mDataSource.acceptReservation(reqId);
    }


    public SingleLiveEvent<Boolean> getProgressDialogLiveData() {

        // Lazily cached; each getter below follows the same pattern.
        if (progressDialogLiveData == null) {

            progressDialogLiveData = mDataSource.getProgressDialog();
        }

        return progressDialogLiveData;
    }

    public SingleLiveEvent<ApiReservationsResponse> getReservationsLiveData() {

        if (reservationsLiveData == null) {

            reservationsLiveData = mDataSource.getReservationsLiveData();
        }

        return reservationsLiveData;
    }

    public SingleLiveEvent<Boolean> getShimmersLiveData() {

        if (shimmersLiveData == null) {

            shimmersLiveData = mDataSource.getShimmersLiveData();

        }

        return shimmersLiveData;
    }

    public SingleLiveEvent<ApiResult> getCancelRequestLiveData() {

        if (cancelRequestLiveData == null) {
            cancelRequestLiveData = mDataSource.getCancelRequestLiveData();

        }

        return cancelRequestLiveData;
    }


    public SingleLiveEvent<ApiResult> getAcceptRequestLiveData() {

        if (acceptRequestLiveData == null) {
            acceptRequestLiveData = mDataSource.getAcceptRequestLiveData();

        }

        return acceptRequestLiveData;
    }




}
