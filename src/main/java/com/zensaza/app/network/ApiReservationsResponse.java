package com.zensaza.app.network;

import com.zensaza.app.models.Reservation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logged user's reservations, newest first.
 */
public class ApiReservationsResponse extends ApiResult {

    @Expose
    @SerializedName("reservations")
    private List<Reservation> reservations;

    public ApiReservationsResponse(String error) {
        super(error);
    }

    public List<Reservation> getReservations() {
        return reservations;
    }
}
