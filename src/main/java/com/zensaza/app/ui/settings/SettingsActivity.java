/*
 * Places SettingsFragment as the root of R.id.settings and swaps in a subscreen fragment whenever
 * a preference asks for one, pushing it onto the back stack. Back and the toolbar's up arrow both
 * pop that stack, and when it empties the title goes back to the settings title.
 */
package com.zensaza.app.ui.settings;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zensaza.app.R;
import com.zensaza.app.databinding.ActivitySettingsBinding;
import com.zensaza.app.ui.settings.fragments.SettingsFragment;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

/**
 * Hosts the settings fragments and opens preference subscreens in place.
 */
public class SettingsActivity extends PresenceActivityA implements
        PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private ActivitySettingsBinding binding;

    private SettingsViewModel mSettingsViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        // View Model
        mSettingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);

        setSupportActionBar(binding.toolbar);

        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means the root SettingsFragment is showing again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    SettingsActivity.this.setTitle(R.string.activity_settings);
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {

        final Bundle args = pref.getExtras();
        // The class named in the preference's fragment attribute is built through the manager's
        // factory, receives the preference extras as arguments and gets the calling fragment as
        // its target.
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(),
                pref.getFragment());
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);
        // addToBackStack lets Back return to the previous screen, and returning true tells the
        // preference library the navigation was handled.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, fragment)
                .addToBackStack(null)
                .commit();

        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, popping a subscreen or leaving the activity at the root.
        onBackPressed();
        return true;
    }
}
