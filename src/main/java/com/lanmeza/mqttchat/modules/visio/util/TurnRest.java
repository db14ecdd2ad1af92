package com.lanmeza.mqttchat.modules.visio.util;

import com.android.volley.Request;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.sdk.Oauth2;
import com.lanmeza.mqttchat.sdk.sdk;

/**
 * Asks the chat REST server for TURN credentials; the listener gets the reply as a JSONObject
 * holding username and password.
 */
public class TurnRest {

    public TurnRest(CallbackListener listener) {
        Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET, sdk.getInstance().getRestServerUrl() + "/v1.0/turn", null, new TurnResponseCallback(listener));
    }
}
