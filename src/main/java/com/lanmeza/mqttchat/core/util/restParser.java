/*
 * Turns the JSON body of a connect response into ConnexionParams. The device id, user status and
 * user data come from the top level. The MQTT token, its password and the connection id come from
 * the nested connection_data object.
 */
package com.lanmeza.mqttchat.core.util;

import com.lanmeza.mqttchat.core.ConnexionParams;
import com.lanmeza.mqttchat.core.messenger.User;

import org.json.JSONException;
import org.json.JSONObject;

public class restParser {

    /**
     * Any missing key or mistyped value makes a JSONObject getter throw JSONException, and the
     * method then returns null rather than a partly filled object, so callers must check for null.
     */
    public static ConnexionParams parseConnectResponse(String response)  {
        try {
            JSONObject jsonRootObject = new JSONObject(response);
            ConnexionParams connexionParams = new ConnexionParams();
            connexionParams.setDeviceId(jsonRootObject.getInt("device_id"));
            connexionParams.setUserStatus(jsonRootObject.getString("user_status"));
            // user_data is read as text and handed to User.userFromJson for its own decoding.
            User user = User.userFromJson(jsonRootObject.getString("user_data"));
            connexionParams.setConnectedUser(user);
            JSONObject jsonObject = jsonRootObject.getJSONObject("connection_data");
            connexionParams.setMqttToken(jsonObject.getString("hash"));
            connexionParams.setMqttTokenPasswd(jsonObject.getString("md5_hash"));
            connexionParams.setConnectionId(jsonObject.getInt("connection_id"));
            return connexionParams;
        }
        catch (JSONException e) {
            return null;
        }
    }

}
