/*
 * Represents the signed-in user and mirrors its profile, account flags, balance and top-bar flag
 * into the app's key-value storage. save writes every field under fixed keys, and fromFile reads
 * them back with defaults. Each update or balance method changes one field in memory and then
 * writes that same key, which keeps memory and storage in step field by field. Settings save and
 * load through their own methods, and logOut clears storage only after the chat service reports a
 * successful logout.
 */
package com.zensaza.app.models;

import com.zensaza.app.app.App;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.gui.MqttChat;

public class LoggedUser extends UserA{


    @Expose
    @SerializedName("settings")
    protected Settings settings;

    @Expose
    @SerializedName("balance")
    private int balance;

    @Expose
    @SerializedName("top_bar")
    private Boolean topBar;

    @Expose
    @SerializedName("reservedUser")
    private ReservedUser reservedUser;





    /**
     * Leaves settings null until fromFile or JSON sets it; save calls getSettings().save(), so one
     * of those must run first.
     */
    public LoggedUser(){
        super();
    }

    /**
     * Builds a user from sign-up values, with default Account flags (active, unverified, not VIP)
     * and new Settings.
     */
    public LoggedUser(String full_Name, String surName, String mail, String pass, int gender, int country){
        super();
        account=new Account();
        settings = new Settings();

        setName(full_Name);
        setSurName(surName);
        setEmail(mail);
        setPassword(pass);
        setGender(gender);
        setCountry(country);
        account = new Account();

    }

    /**
     * The keys written here must match the ones fromFile reads; note that verification is stored
     * as "m_verified" and the avatar as "avatar_url", and language is not stored.
     */
    public void save(){
        App.getInstance().getStoragePrefs().updateValueInt("userid",getUserId());
        App.getInstance().getStoragePrefs().updateValueString("name",getName());
        App.getInstance().getStoragePrefs().updateValueString("surName",getSurName());
        App.getInstance().getStoragePrefs().updateValueString("mail",getEmail());
        App.getInstance().getStoragePrefs().updateValueInt("country",getCountry());
        App.getInstance().getStoragePrefs().updateValueString("city",getCity());
        App.getInstance().getStoragePrefs().updateValueString("avatar_url",getAvatar_link());
        App.getInstance().getStoragePrefs().updateValueInt("gender",getGender());
        App.getInstance().getStoragePrefs().updateValueString("birthday",getBirthday());
        App.getInstance().getStoragePrefs().updateValueBoolean("active",getAccount().isActive());
        App.getInstance().getStoragePrefs().updateValueBoolean("m_verified",getAccount().isVerified());
        App.getInstance().getStoragePrefs().updateValueInt("lock_days",getAccount().getLock_days());
        App.getInstance().getStoragePrefs().updateValueBoolean("top_bar",isTopBar());
        App.getInstance().getStoragePrefs().updateValueInt("balance",getBalance());
        App.getInstance().getStoragePrefs().updateValueBoolean("vip",getAccount().isVip());
        getSettings().save();
    }

    public void fromFile() {
        // When a key is missing, the defaults are id 0, empty strings, country 0, gender 0,
        // balance 0, top bar off, and an account that is active, unverified, with lock_days 0 and
        // not VIP; gender defaults to 0 here, unlike the -1 FacebookUser uses for unknown.
        setId(App.getInstance().getStoragePrefs().getSharedPreferences().getInt("userid", 0));
        setName(App.getInstance().getStoragePrefs().getSharedPreferences().getString("name", ""));
        setSurName(App.getInstance().getStoragePrefs().getSharedPreferences().getString("surName", ""));
        setEmail(App.getInstance().getStoragePrefs().getSharedPreferences().getString("mail", ""));
        setCountry(App.getInstance().getStoragePrefs().getSharedPreferences().getInt("country", 0));
        setCity(App.getInstance().getStoragePrefs().getSharedPreferences().getString("city", ""));
        setBirthday(App.getInstance().getStoragePrefs().getSharedPreferences().getString("birthday", ""));
        setGender(App.getInstance().getStoragePrefs().getSharedPreferences().getInt("gender", 0));
        setAvatar_link(App.getInstance().getStoragePrefs().getSharedPreferences().getString("avatar_url", ""));
        balance=App.getInstance().getStoragePrefs().getSharedPreferences().getInt("balance",0);
        topBar=App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("top_bar",false);
        // A fresh Account is created before its flags are set, so no values from the previous one
        // remain; its language keeps the device default because no language key is stored.
        account=new Account();
        getAccount().setActive(App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("active",true));
        getAccount().setVerified(App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("m_verified",false));
        getAccount().setLock_days(App.getInstance().getStoragePrefs().getSharedPreferences().getInt("lock_days",0));
        getAccount().setVip(App.getInstance().getStoragePrefs().getSharedPreferences().getBoolean("vip",false));
        settings = new Settings();
        settings.fromFile();
    }

    public int getBalance() {
        return balance;
    }


    public Settings getSettings() {
        return settings;
    }


    public void logOut(final CallbackListener callback){

        // Storage is cleared only in onSuccess; on error the stored user data stays and the
        // message is passed on unchanged.
        MqttChat.getInstance().logOut(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                App.getInstance().getStoragePrefs().clear();
                // The callback receives Boolean true as its response object.
                callback.onSuccess((boolean)true);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }

        });

    }


    /**
     * Example: a balance of 10 after plus_balance(5) becomes 15, the tokens count is refreshed,
     * and 15 is stored under "balance".
     */
    public void plus_balance(int tokens){
        balance=balance+tokens;
        App.getInstance().getNotificationsManager().updateTokensCount();
        App.getInstance().getStoragePrefs().updateValueInt("balance",getBalance());

    }

    /**
     * No lower bound is applied: a balance of 3 minus 5 stores -2.
     */
    public void minus_balance(int tokens){
        balance = balance - tokens;
        App.getInstance().getNotificationsManager().updateTokensCount();
        App.getInstance().getStoragePrefs().updateValueInt("balance", getBalance());

    }

    /**
     * Sets an absolute balance rather than a delta, writes it both under "balance" and through
     * saveTokensBalance, and only then refreshes the tokens count.
     */
    public void resetBalance(int tokens){
        balance = tokens;

        App.getInstance().getStoragePrefs().updateValueInt("balance", getBalance());
        App.getInstance().getStoragePrefs().saveTokensBalance(tokens);
        App.getInstance().getNotificationsManager().updateTokensCount();
    }

    public void updateRegionalSetting(ItemSetting itemSetting){
        // Only "country" and "city" are handled, and any other field name changes nothing. A
        // country value must be a numeric String: a non-numeric one makes parseInt throw
        // NumberFormatException, and a non-String value fails the cast.
        if(itemSetting.getFieldName().equals("country")) {
            setCountry(Integer.parseInt((String) itemSetting.getFieldValue()));
            // A new country clears the city.
            setCity(null);
            // The cleared city is passed as null for "city", so storage matches memory after the
            // country changes.
            App.getInstance().getStoragePrefs().updateValueInt("country", getCountry());
            App.getInstance().getStoragePrefs().updateValueString("city", getCity());

        }else if(itemSetting.getFieldName().equals("city")){
            setCity((String) itemSetting.getFieldValue());
            App.getInstance().getStoragePrefs().updateValueString("city", getCity());
        }
    }

    public void editEmail(String email){
        setEmail(email);
        App.getInstance().getStoragePrefs().updateValueString("mail", email);
    }

    public void updateAvatarUrl(String avatar_url){
        setAvatar_link(avatar_url);
        App.getInstance().getStoragePrefs().updateValueString("avatar_url", avatar_url);
    }

    public void updateName(String name){
        setName(name);
        App.getInstance().getStoragePrefs().updateValueString("name", name);
    }

    public void updateSurName(String surName){
        setSurName(surName);
        App.getInstance().getStoragePrefs().updateValueString("surName", surName);
    }

    public void updateBirthDay(String birthday){
        setBirthday(birthday);
        App.getInstance().getStoragePrefs().updateValueString("birthday",birthday);
    }

    public void updateGender(int gender){
        setGender(gender);
        App.getInstance().getStoragePrefs().updateValueInt("gender",gender);
    }


    /**
     * Alias of getTopBar; it returns null until topBar is loaded or set.
     */
    public Boolean isTopBar() {
        return getTopBar();
    }

    public Boolean getTopBar() {
        return topBar;
    }

    public void setTopBar(Boolean topBar) {
        this.topBar = topBar;
    }

    public ReservedUser getReservedUser() {
        return reservedUser;
    }

    public void setReservedUser(ReservedUser reservedUser) {
        this.reservedUser = reservedUser;
    }


}
