/*
 * Receives a REST outcome: OK on success, KO with failure details.
 */
package com.lanmeza.mqttchat.sdk;

public abstract class sdkCallback {
    public abstract void OK(RestResponse response);
    public abstract void KO(RestResponse error);

}
