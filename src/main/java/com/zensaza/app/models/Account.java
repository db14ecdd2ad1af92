/*
 * Holds an account's status flags (verified, active, VIP), its lock days and its preferred
 * language as a Gson-mapped object, with each field written under its SerializedName key.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Account {


    @Expose
    @SerializedName("verified")
    private Boolean verified;

    @Expose
    @SerializedName("active")
    private Boolean active;

    @Expose
    @SerializedName("lock_days")
    private int lock_days;

    @Expose
    @SerializedName("vip")
    private Boolean vip;

    @Expose
    @SerializedName("language")
    private String language;


    /**
     * Defaults are not VIP, active, unverified, lock_days 0, and the device locale's language code
     * (for example "en" under an English default locale); Gson uses a no-argument constructor when
     * one exists, so these values remain for keys missing from the JSON.
     */
    public Account() {
        vip=false;
        active = true;
        verified = false;
        language = Locale.getDefault().getLanguage();
    }

    public Boolean isVerified() {
        return verified;
    }

    public Boolean isActive() {
        return active;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * isVip and getVip return the same Boolean field, so a caller that unboxes it must allow for
     * null if setVip was given null.
     */
    public Boolean isVip() {
        return vip;
    }

    public int getLock_days() {
        return lock_days;
    }

    public void setLock_days(int lock_days) {
        this.lock_days = lock_days;
    }

    public Boolean getVip() {
        return vip;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
