package com.zensaza.app.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged user's token balance.
 */
public class ApiBalanceResponse extends ApiResult {

    @Expose
    @SerializedName("balance")
    private int balance;

    public ApiBalanceResponse(String error) {
        super(error);
    }

    public int getBalance() {
        return balance;
    }
}
