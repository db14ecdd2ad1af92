package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login with mail and password.
 */
public class LoginRequest {

    @Expose
    @SerializedName("mail")
    private String mail;
    @Expose
    @SerializedName("password")
    private String password;

    public LoginRequest(String mail, String password) {
        this.mail = mail;
        this.password = password;
    }
}
