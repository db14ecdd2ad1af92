/*
 * Adapts Retrofit's Callback into three hooks: handleResponse for 2xx bodies, handleError for HTTP
 * error replies, and handleException for calls that got no usable response.
 */
package com.zensaza.app.api;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.network.ApiResult;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    public ApiCallback() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx body is passed on as is, so it can be null for an empty reply.
        if (response.isSuccessful()) {
            handleResponse(response.body());
        } else {
            Gson gson = new Gson();
            try {
                // The error body is parsed as ApiResult. If it is empty, Gson returns null and the
                // HTTP status message is used instead, and any read or parse failure sends the
                // exception message.
                ApiResult mApiResult = gson.fromJson(response.errorBody().string(), ApiResult.class);
                if (mApiResult == null) {
                    mApiResult = new ApiResult(response.message());
                }
                handleError(mApiResult);
            } catch (Exception e) {
                e.printStackTrace();
                handleError(new ApiResult(e.getMessage()));
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // An IOException is taken as a network failure and gets the localized no-connection text,
        // while any other throwable is reported as a conversion issue.
        if (t instanceof IOException == true) {
            ApiResult mApiResult = new ApiResult(App.getInstance().getContext().getString(R.string.No_Internet_connexion));
            handleException(mApiResult);
        } else {

            ApiResult mApiResult = new ApiResult("Conversion issue!" + t.getMessage());
            handleException(mApiResult);
        }
    }

    protected abstract void handleError(ApiResult res);

    protected abstract void handleException(ApiResult res);

    protected abstract void handleResponse(T responce);
}
