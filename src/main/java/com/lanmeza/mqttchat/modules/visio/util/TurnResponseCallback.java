/*
 * Adapts an sdkCallback REST result to a CallbackListener. A successful response's data is parsed
 * as JSON and passed to onSuccess, a parse failure passes the exception message to onError, and a
 * failed response passes its error text to onError.
 */
package com.lanmeza.mqttchat.modules.visio.util;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.sdk.RestResponse;
import com.lanmeza.mqttchat.sdk.sdkCallback;

import org.json.JSONObject;

public class TurnResponseCallback extends sdkCallback {

    public final CallbackListener listener;

    public TurnResponseCallback(CallbackListener callbackListener) {
        super();
        listener = callbackListener;
    }

    public void OK(RestResponse rResponse) {
        try {
            JSONObject jSONObject = new JSONObject(rResponse.getData());
            listener.onSuccess(jSONObject);
        } catch (Exception exc) {
            listener.onError(exc.getMessage());
        }
    }

    public void KO(RestResponse rResponse) {
        listener.onError(rResponse.getError().getError());
    }
}
