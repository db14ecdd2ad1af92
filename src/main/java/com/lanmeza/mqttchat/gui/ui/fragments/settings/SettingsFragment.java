package com.lanmeza.mqttchat.gui.ui.fragments.settings;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.mqttchat.gui.R;

/**
 * Forwards each preference change to the chat core, in addition to the framework storing the value
 * itself.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
    /**
     * Called during {@link #onCreate(Bundle)} to supply the preferences for this fragment.
     * Subclasses are expected to call {@link #setPreferenceScreen(PreferenceScreen)} either
     * directly or via helper methods such as {@link #addPreferencesFromResource(int)}.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     *                           this is the state.
     * @param rootKey            If non-null, this preference fragment should be rooted at the
     *                           {@link PreferenceScreen} with this key.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.mqttchat_preferences);

        // Each key must exist in mqttchat_preferences with the matching preference type. Otherwise
        // findPreference returns null, or the assignment fails, and registration stops with an
        // exception.
        ListPreference userStatusPreference = findPreference("user_status");
        userStatusPreference.setOnPreferenceChangeListener(this);

        SwitchPreferenceCompat androidNotificationsPreference = findPreference("android_notifications");
        androidNotificationsPreference.setOnPreferenceChangeListener(this);


        SwitchPreferenceCompat soundAlertsPreference = findPreference("sound_alerts");
        soundAlertsPreference.setOnPreferenceChangeListener(this);

        SwitchPreferenceCompat acOkPreference = findPreference("ac_ok");
        acOkPreference.setOnPreferenceChangeListener(this);

        SwitchPreferenceCompat vcOkPreference = findPreference("vc_ok");
        vcOkPreference.setOnPreferenceChangeListener(this);


    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference.getKey().equals("user_status")) {
            // The list value arrives as a string and is passed on unchanged.
            MqttChatA.getInstance().getMyPresence().setUserStatus((String)newValue, null);
        }

        if (preference.getKey().equals("sound_alerts")) {
            // Switches deliver a Boolean, and parsing its string form yields the same value.
            MqttChatA.getInstance().getMySettings().setSoundAlerts(Boolean.parseBoolean(newValue.toString()), false);

        }

        if (preference.getKey().equals("android_notifications")) {
            MqttChatA.getInstance().getMySettings().setNotifications(Boolean.parseBoolean(newValue.toString()), false);

        }
        if (preference.getKey().equals("ac_ok")) {
            MqttChatA.getInstance().getMySettings().setAcOk(Boolean.parseBoolean(newValue.toString()), false);

        }
        if (preference.getKey().equals("vc_ok")) {
            MqttChatA.getInstance().getMySettings().setVcOk(Boolean.parseBoolean(newValue.toString()), false);

        }

        // Returning true for every key lets the framework persist the new value and update the
        // widget.
        return true;
    }
}
