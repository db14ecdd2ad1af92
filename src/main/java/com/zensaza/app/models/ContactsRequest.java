/*
 * Bundles a subject, an HTML body, a list of Contact recipients and a token count into one
 * Gson-mapped request. The list is kept by reference, so later changes the caller makes to it also
 * show in this object.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsRequest {

    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("html")
    private String html;

    @Expose
    @SerializedName("contacts")
    private List<Contact> contacts;


    @Expose
    @SerializedName("tokens")
    private int tokens;

    public ContactsRequest(String subject, String html, List<Contact> contacts,int tokens) {
        this.subject = subject;
        this.html = html;
        this.contacts = contacts;
        // Tokens go through setTokens, so construction and later updates share one assignment
        // path.
        setTokens(tokens);
    }

    public String getSubject() {
        return subject;
    }

    public String getHtml() {
        return html;
    }

    public List<Contact> getContacts() {
        return contacts;
    }


    public int getTokens() {
        return tokens;
    }

    public void setTokens(int tokens) {
        this.tokens = tokens;
    }
}
