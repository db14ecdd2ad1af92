/*
 * Notification preference screen whose switch toggles are written straight into the logged-in
 * user's in-memory Settings object, with no server request made here. After inflating the XML, the
 * fragment registers itself as the change listener for four switches, and the message switch is
 * also mirrored into the chat library's settings.
 */
package com.zensaza.app.ui.settings.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Settings;
import com.lanmeza.mqttchat.gui.MqttChat;

public class AndroidNotificationsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    private SwitchPreference snc_others;
    private SwitchPreference snc_messages;
    private SwitchPreference snc_visitors;
    private SwitchPreference snc_likes;

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {

        // The keys compared here must match those in notifications_preferences; a key with no
        // branch is still accepted because the method returns true.
        if(preference.getKey().equals("snc_messages"))
        {
            Settings settings=App.getInstance().getLoggedUser().getSettings();
            // SwitchPreference delivers its new state as a Boolean, so the cast holds for every
            // key bound in onCreatePreferences.
            settings.setSnc_messages((Boolean)newValue);

            //MQTT CHAT
            MqttChat.getInstance().getMySettings().setNotifications((Boolean) newValue,true);

        }else if(preference.getKey().equals("snc_visitors"))
        {
            App.getInstance().getLoggedUser().getSettings().setSnc_visitors((Boolean) newValue);
        }else if(preference.getKey().equals("snc_likes"))
        {
            App.getInstance().getLoggedUser().getSettings().setSnc_likes((Boolean) newValue);
        }
        else if(preference.getKey().equals("snc_others"))
        {
            App.getInstance().getLoggedUser().getSettings().setSnc_others((Boolean) newValue);
        }
        // Returning true lets the preference library keep the new switch value; false would reject
        // the toggle.
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getActivity().setTitle(R.string.header_android_notifications);
        setPreferencesFromResource(R.xml.notifications_preferences,rootKey);
        getActivity().setTitle(R.string.header_android_notifications);
        setPreferencesFromResource(R.xml.notifications_preferences, rootKey);

        // findPreference returns null when the key is absent from the XML, which would make the
        // listener call below throw.
        snc_messages=findPreference("snc_messages");
        snc_messages.setOnPreferenceChangeListener(this);

        snc_visitors=findPreference("snc_visitors");
        snc_visitors.setOnPreferenceChangeListener(this);

        snc_likes=findPreference("snc_likes");
        snc_likes.setOnPreferenceChangeListener(this);

        snc_others=findPreference("snc_others");
        snc_others.setOnPreferenceChangeListener(this);

    }
}
