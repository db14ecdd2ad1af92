/*
 * Sends a reservation request to the API asynchronously and reports the outcome through a
 * ReservationsResultInterface. progress(true) is called before the request is enqueued. Each
 * outcome calls progress(false) before the success or error callback. On a response,
 * Config.ReservationsTokens is deducted from the logged user's local balance. Errors and
 * exceptions both reach ReservationSendError with the result's error text.
 */
package com.zensaza.app.modules.reservations;

import com.zensaza.app.Config;
import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.ReservationRequest;
import com.zensaza.app.network.ApiResult;

public class ReservationsModel {

    /**
     * Each model instance creates its own service.
     */
    protected APIService apiService = GitHubServiceGenerator.createService(APIService.class);

    public void sendReservationRequest(final ReservationRequest reservationRequest, final ReservationsResultInterface reservationInterface) {
        reservationInterface.progress(true);
        apiService.sendReservationRequest(reservationRequest).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult genericResult) {
                // The deduction happens before the listener is told, so the success handler
                // already sees the lowered balance.
                App.getInstance().getLoggedUser().minus_balance(Config.ReservationsTokens);
                reservationInterface.progress(false);
                reservationInterface.ReservationSendSuccess(reservationRequest);
            }

            @Override
            protected void handleError(ApiResult genericResult) {
                reservationInterface.progress(false);
                reservationInterface.ReservationSendError(reservationRequest, genericResult.getError());
            }

            @Override
            protected void handleException(ApiResult genericResult) {
                reservationInterface.progress(false);
                reservationInterface.ReservationSendError(reservationRequest, genericResult.getError());
            }
        });
    }


}
