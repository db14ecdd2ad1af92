/*
 * Wraps one new email address, sent under the JSON key "new_email".
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailSetting {

    @Expose
    @SerializedName("new_email")
    private String newEmail;


    public EmailSetting(String newEmail) {
        this.newEmail = newEmail;
    }
}
