/*
 * Wraps a Volley JSON object request so that each one carries an HTTP Basic Authorization header
 * built from the sdk singleton's app id and secret. It waits up to 60 seconds with no retry, and
 * the inherited JSON parser handles responses unchanged.
 */
package com.lanmeza.mqttchat.sdk;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class sdkJsonRequest extends JsonObjectRequest {
    public sdkJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        // Zero retries means a single attempt with a 60 000 ms timeout, so the 1.0 backoff
        // multiplier never takes effect.
        this.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        String creds = String.format("%s:%s", sdk.getInstance().getAPP_ID(), sdk.getInstance().getAPP_SECRET());

        String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
        headers.put("Authorization", auth);
        return headers;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }
}
