/*
 * Name and email pair, Serializable and mapped to the JSON keys "name" and "email"; the values are
 * fixed at construction because there are no setters.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {
    public Contact(String name, String email) {
        Name = name;
        Email = email;
    }

    @Expose
    @SerializedName("name")
    private String Name;

    @Expose
    @SerializedName("email")
    private String Email;





    public String getName() {
        return Name;
    }

    public String getEmail() {
        return Email;
    }
}
