package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Changes the password: the current one, then the new one.
 */
public class PasswdSetting {

    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("new_password")
    private String newPassword;

    public PasswdSetting(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }
}
