/*
 * Constants for the REST client: the default server base URL, versioned endpoint paths appended to
 * it, the Volley timeout and the SDK log tag.
 */
package com.lanmeza.mqttchat.sdk;

public class Config {

    public static final String URL_REST_SERVER                     = "https://cluster1.chat-backend.example/mobileapi/api";


    /**
     * Each path starts with a slash and is appended to the base URL; Device adds '/' and the
     * device id after the devices path.
     */
    public static final String URL_REST_LOGIN                      = "/v1.0/login";

    public static final String URL_REST_USER                       = "/v1.0/users";
    public static final String URL_REST_CONTACTS                   = "/v1.0/contacts";
    public static final String URL_REST_MESSAGES                   = "/v1.0/messages";

    public static final String URL_REST_FRIENDS                    = "/v1.0/friends";
    public static final String URL_REST_FRIEND                     = "/v1.0/friend";

    public static final String URL_REST_ACTIONS                    = "/v1.0/actions";
    public static final String URL_REST_DEVICES                    = "/v1.0/devices";

    public static final String URL_UPLOAD_PHOTOS                   = "/v1.0/upload/photos";
    public static final String URL_UPLOAD_RECORDS                  = "/v1.0/upload/records";

    /**
     * Milliseconds: 60 * 1000 = 60000, one minute.
     */
    public static final int    VOLLEY_TIMEOUT                      = 60 * 1000;

    public static String mqttchat_SDK_TAG                          = "mqttchat.sdk";

}
