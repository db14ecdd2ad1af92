/*
 * Holds the SDK's process-wide settings and its Volley request queue. getBuilder.build creates the
 * single instance that getInstance returns, with the app id and secret, a REST base URL defaulting
 * to Config.URL_REST_SERVER, and a debug flag that gates logging. The queue is created from the
 * stored context on first use, so build must run before anything is queued.
 */
package com.lanmeza.mqttchat.sdk;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class sdk
{
    private final Context context;
    private RequestQueue mRequestQueue;

    private final String APP_ID;
    private final String APP_SECRET;
    private String restServerUrl;
    private boolean debugMode;

    private static sdk mInstance;

    public sdk(getBuilder b) {
        this.context      = b.context;
        this.APP_ID       = b.appid;
        this.APP_SECRET   = b.appsecret;

        this.restServerUrl = b.restServerUrl != null ?  b.restServerUrl :  Config.URL_REST_SERVER;
        // Ends up equal to the builder's flag, which is false unless debugMode(true) was called.
        this.debugMode     = b.debugMode.booleanValue() ?  b.debugMode.booleanValue() : false;

    }

    public static class getBuilder {

        private Context context;
        private String appid;
        private String appsecret;
        private String restServerUrl;
        private Boolean debugMode = Boolean.FALSE;

        public getBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public getBuilder appId(String appid) {
            this.appid = appid;
            return this;
        }

        public getBuilder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public getBuilder appSecret(String appsecret) {
            this.appsecret = appsecret;
            return this;
        }

        public getBuilder restServerUrl(String restServerUrl) {
            this.restServerUrl = restServerUrl;
            return this;
        }


        /**
         * The first build wins; later builds return the existing instance and ignore their own
         * settings.
         */
        public sdk build() {

            if (sdk.getInstance() == null) {
                sdk.setmInstance(new sdk(this));
            }

            return sdk.getInstance();
        }
    }

    public static synchronized sdk getInstance() {
        return mInstance;
    }

    public static void setmInstance(sdk mInstance) {
        sdk.mInstance = mInstance;
    }

    /**
     * The tag lets cancelPendingRequests cancel this request together with others that share it.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // There is nothing to cancel when no request has created the queue yet.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void debug(boolean info, String msg)
    {
        // Logs only in debug mode; info selects Log.d and otherwise Log.e, both under the SDK tag.
        if (debugMode) {
            if (info)
                Log.d(Config.mqttchat_SDK_TAG, msg);
            else
                Log.e(Config.mqttchat_SDK_TAG, msg);
        }
    }


    public String getAPP_ID() {
        return APP_ID;
    }

    public String getAPP_SECRET() {
        return APP_SECRET;
    }

    public Context getContext() {
        return context;
    }

    public RequestQueue getRequestQueue() {
        // Created on the first call and reused afterwards.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }

        return mRequestQueue;
    }

    public String getRestServerUrl() {
        return restServerUrl;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
