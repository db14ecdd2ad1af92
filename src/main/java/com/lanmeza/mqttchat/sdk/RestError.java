/*
 * Error code and message, either given directly or parsed from JSON with "code" and "error"
 * fields; input that fails to parse yields code -1 and the parser's message.
 */
package com.lanmeza.mqttchat.sdk;

import org.json.JSONObject;

public class RestError {

    private int      Code;
    private String   Error;

    public RestError(String desc)
    {
        try {
            JSONObject result = new JSONObject(desc);
            Code = result.getInt("code");
            Error = result.getString("error");
        } catch (Exception e) {
            Code = -1;
            Error =e.getMessage();
        }
    }

    public RestError(int code, String desc)
    {
        Code = code;
        Error =desc;
    }


    public int getCode() {
        return Code;
    }

    public String getError() {
        return Error;
    }

}
