package com.lanmeza.mqttchat.gui.ui;

import android.os.Bundle;

import com.lanmeza.mqttchat.core.ui.PresenceActivityA;
import com.lanmeza.mqttchat.gui.ui.fragments.settings.SettingsFragment;

/**
 * Hosts the chat settings screen.
 */
public class SettingsActivity extends PresenceActivityA {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment already shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
