/*
 * Callbacks through which ReservationsModel reports a reservation request's outcome and loading
 * state.
 */
package com.zensaza.app.modules.reservations;

import com.zensaza.app.models.ReservationRequest;

public interface ReservationsResultInterface {
    void ReservationSendSuccess(ReservationRequest reservationRequest);
    void ReservationSendError(ReservationRequest reservationRequest, String error);
    void progress(Boolean isLoading);
}
