/*
 * Outcome of a REST call: an HTTP status, an ok flag, and either data on success or a RestError
 * otherwise.
 */
package com.lanmeza.mqttchat.sdk;

public class RestResponse {

    private int http_code;
    private String data;
    private boolean ok;
    private RestError error;

    /**
     * Always a failure, with error code -1 and the text as its message.
     */
    public RestResponse(int http_code, String erreur)
    {
        this.http_code = http_code;
        this.ok    = false;
        this.error = new RestError(-1,erreur);
    }

    public RestResponse(int http_code, boolean ok, String data)
    {
        this.http_code  = http_code;
        this.ok     = ok;
        // On failure, data stays null and the text is parsed as a JSON error.
        if (this.ok)
            this.data   = data;
       else
            this.error  = new RestError(data);

    }

    public String getData() {
        return data;
    }

    public RestError getError() {
        return error;
    }

    public int getHttp_code() {
        return http_code;
    }

    public boolean isOk() {
        return ok;
    }

}
