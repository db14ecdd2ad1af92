/*
 * Carries a user id, display name, mail address and language code as a Serializable, Gson-mapped
 * payload; the lg field is written under the JSON key "language", and the values are fixed at
 * construction because there are no accessors.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Activation implements Serializable {

    @Expose
    @SerializedName("userid")
    private int userid;

    @Expose
    @SerializedName("mail")
    private String mail;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("language")
    private String lg;

    public Activation(int userid, String lg, String name,String mail) {
        this.userid = userid;
        this.lg = lg;
        this.name = name;
        this.mail = mail;
    }

}
