package com.zensaza.app.network;

import com.zensaza.app.models.Contact;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The contacts that may be invited.
 */
public class ApiContactsResponse extends ApiResult {

    @Expose
    @SerializedName("contacts")
    private List<Contact> contacts;

    public ApiContactsResponse(String error) {
        super(error);
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
