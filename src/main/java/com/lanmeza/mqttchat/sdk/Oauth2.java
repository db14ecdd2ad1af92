/*
 * Sends JSON requests through the sdk's Volley queue and turns each outcome into an sdkCallback.OK
 * or KO call carrying a RestResponse. Being offline, transport failures, HTTP errors and malformed
 * bodies each map to their own status code and message.
 */
package com.lanmeza.mqttchat.sdk;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class Oauth2 {

    private static Oauth2 mInstance = null;

    public static synchronized Oauth2 getInstance() {
            return mInstance != null ? mInstance : new Oauth2();
    }


    public void AuthenticatedRequest(final int method, String url, final HashMap<String, Object> data, final sdkCallback cb) {

        sdk.getInstance().debug(true, "Request: method:" + method + "; url:" + url + "; data:" + (data != null ? data.toString() : "-"));

        // Checked before queueing: offline calls fail at once with 408 (HTTP_CLIENT_TIMEOUT), and
        // nothing is sent.
        if (!MqttChatA.getInstance().isInternetConnected())
        {
            cb.KO(new RestResponse(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "No Internet Connection"));
            return;
        }

        sdkJsonRequest Myrequest = new sdkJsonRequest(method, url, data != null ? new JSONObject(data) : null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The body must carry string fields "ok" and "response"; "true" gives OK with
                    // the response as data, and anything else gives KO, where RestResponse parses
                    // the response as a RestError. A missing field throws and becomes KO with 200
                    // and the exception message.
                    if (response.getString("ok").equals("true"))
                        cb.OK(new RestResponse(HttpURLConnection.HTTP_OK, true, response.getString("response")));
                    else
                        cb.KO(new RestResponse(HttpURLConnection.HTTP_OK, false, response.getString("response")));
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.KO(new RestResponse(HttpURLConnection.HTTP_OK, e.getMessage()));
                }

                sdk.getInstance().debug(true, "Response:" + response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String json = null;

                try {
                    // No networkResponse means no HTTP reply arrived, so KO uses 500 and Volley's
                    // message.
                    if (error.networkResponse == null) {
                        cb.KO(new RestResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, error.getMessage()));
                        sdk.getInstance().debug(false, "Response:" + error.getMessage());
                    }
                    else {
                        // Kept before parsing so that a non-JSON body, or one without "response",
                        // still reaches KO with the real status; e.g. 404 with body "Not Found"
                        // gives KO(404, "Not Found").
                        json = new String(error.networkResponse.data, "UTF-8");
                        cb.KO(new RestResponse(error.networkResponse.statusCode, false, new JSONObject(new String(error.networkResponse.data, "UTF-8")).getString("response")));
                        sdk.getInstance().debug(false, "Response:"+new JSONObject(new String(error.networkResponse.data, "UTF-8")).getString("response"));
                    }
                } catch (Exception e) {
                    if (json != null) {
                        cb.KO(new RestResponse(error.networkResponse.statusCode,json));
                        sdk.getInstance().debug(false, "Response:" +json);
                    }
                    else {
                        cb.KO(new RestResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, e.getMessage()));
                        sdk.getInstance().debug(false, "Response:" + e.getMessage());
                    }
                }
            }
        });

        // Queued without a tag, so cancelPendingRequests cannot single it out.
        sdk.getInstance().addToRequestQueue(Myrequest);

    }


}
