package com.zensaza.app.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every answer of the app's REST server: ok, the error text or code when not ok,
 * and a plain response value. A failure on this side is built from its error text.
 */
public class ApiResult {

    @Expose
    @SerializedName("ok")
    private boolean ok;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("response")
    private String response;

    public ApiResult() {
    }

    public ApiResult(String error) {
        this.ok = false;
        this.error = error;
    }

    public ApiResult(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }

    public Boolean getOk() {
        return ok;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getResponse() {
        return response;
    }
}
