package com.zensaza.app.app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's key-value store. It is the default SharedPreferences, so the values that the settings
 * screens' preferences write (snc_*, sc_*, sne_*) are the ones that LoggedUser and Settings read.
 */
public class StoragePrefs {

    private static final String LAST_NOTIFICATION_ID = "last_notification_id";
    private static final String LAST_ADD_REQUEST_ID = "last_add_request_id";
    private static final String LAST_RESERVATION_ID = "last_reservation_id";
    private static final String TOKENS_BALANCE = "tokens_balance";

    private final SharedPreferences sharedPreferences;

    public StoragePrefs(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void updateValueInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void updateValueString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * A null value removes the key, so the reader's default applies.
     */
    public void updateValueBoolean(String key, Boolean value) {
        if (value == null) sharedPreferences.edit().remove(key).apply();
        else sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public int getLastNotificationId() {
        return sharedPreferences.getInt(LAST_NOTIFICATION_ID, 0);
    }

    public void saveLastNotificationId(int id) {
        updateValueInt(LAST_NOTIFICATION_ID, id);
    }

    public int getLastAddRequestId() {
        return sharedPreferences.getInt(LAST_ADD_REQUEST_ID, 0);
    }

    public void saveLastAddRequestId(int id) {
        updateValueInt(LAST_ADD_REQUEST_ID, id);
    }

    public int getLastReservationId() {
        return sharedPreferences.getInt(LAST_RESERVATION_ID, 0);
    }

    public void saveLastReservationRequestId(int id) {
        updateValueInt(LAST_RESERVATION_ID, id);
    }

    /**
     * The balance last seen on the tokens screen; the tokens badge counts from it.
     */
    public int getTokensBalance() {
        return sharedPreferences.getInt(TOKENS_BALANCE, 0);
    }

    public void saveTokensBalance(int balance) {
        updateValueInt(TOKENS_BALANCE, balance);
    }
}
