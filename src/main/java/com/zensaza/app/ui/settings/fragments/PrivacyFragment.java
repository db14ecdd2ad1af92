/*
 * Privacy preference screen built from six list choices, each sending its chosen String value to
 * the server through the activity-scoped SettingsViewModel. Every listener is an anonymous class
 * that records the change in is and calls editPrivacySetting. Once the view exists, one observer
 * disables the matching list while the request is in progress, and another restores its value from
 * the logged-in user's Settings if the request fails. The field is links the listeners to the
 * observers, so only the list changed most recently is affected by an event.
 */
package com.zensaza.app.ui.settings.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.ItemSetting;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.settings.SettingsViewModel;

public class PrivacyFragment extends PreferenceFragmentCompat {


    /**
     * Null until the first selection; the observers return early while it is null.
     */
    private ItemSetting is;
    private SettingsViewModel mSettingsViewModel;
    private ListPreference sc_messages;
    private ListPreference sc_audio;
    private ListPreference sc_video;
    private ListPreference sc_medias;
    private ListPreference sc_contacts;
    private ListPreference sc_add_friends_r;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getActivity().setTitle(R.string.header_conf_title);
        setPreferencesFromResource(R.xml.privacy_preferences,rootKey);

        // Activity scope means the progress and result streams are the same objects
        // EmailsNotificationsFragment observes when both run in one activity.
        mSettingsViewModel= new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);

        sc_messages=findPreference("sc_messages");
        sc_messages.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
                // ListPreference reports the chosen entry value as a String, so the String form of
                // ItemSetting is used here, unlike the Boolean form in the switch screens.
                is=new ItemSetting("sc_messages",(String) newValue);
                mSettingsViewModel.editPrivacySetting(is);
                // Accepting the value updates the list at once; a failed request is undone in the
                // result observer, not here.
                return true;
            }
        });
        sc_audio=findPreference("sc_audio");
        sc_audio.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
                is=new ItemSetting("sc_audio",(String) newValue);
                mSettingsViewModel.editPrivacySetting(is);
                return true;
            }
        });
        sc_video=findPreference("sc_video");
        sc_video.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
                is=new ItemSetting("sc_video",(String) newValue);
                mSettingsViewModel.editPrivacySetting(is);
                return true;
            }
        });
        sc_medias=findPreference("sc_medias");
        sc_medias.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
                is=new ItemSetting("sc_medias",(String) newValue);
                mSettingsViewModel.editPrivacySetting(is);
                return true;
            }
        });
        sc_contacts=findPreference("sc_contacts");
        sc_contacts.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
                is=new ItemSetting("sc_contacts",(String) newValue);
                mSettingsViewModel.editPrivacySetting(is);
                return true;
            }
        });
        // The key used in each ItemSetting must equal the preference key, since the observers in
        // onViewCreated compare is.getFieldName() against these same strings.
        sc_add_friends_r=findPreference("sc_add_friends_r");
        sc_add_friends_r.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
                is=new ItemSetting("sc_add_friends_r",(String) newValue);
                mSettingsViewModel.editPrivacySetting(is);
                return true;
            }
        });


    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered in onViewCreated rather than onCreatePreferences because
        // getViewLifecycleOwner is available only once the view exists.
        mSettingsViewModel.UpdateSettingProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                if(is==null) return;
                if(is.getFieldName().equals("sc_messages"))
                {
                    // A true event disables the list so a second choice cannot be sent while the
                    // first is pending; false re-enables it.
                    sc_messages.setEnabled(!s);
                }else if(is.getFieldName().equals("sc_audio"))
                {
                    sc_audio.setEnabled(!s);
                }else if(is.getFieldName().equals("sc_video"))
                {
                    sc_video.setEnabled(!s);
                }else if(is.getFieldName().equals("sc_contacts"))
                {
                    sc_contacts.setEnabled(!s);
                }else if(is.getFieldName().equals("sc_medias"))
                {
                    sc_medias.setEnabled(!s);
                }else if(is.getFieldName().equals("sc_add_friends_r"))
                {
                    sc_add_friends_r.setEnabled(!s);
                }
            }
        });
        mSettingsViewModel.getEditPrivacySettings().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult s) {
                if(is==null) return;
                // Example: choosing a new sc_audio value whose request fails sets sc_audio back to
                // getSc_audio() from the stored Settings; successful results leave the list as
                // chosen.
                if(!s.isOk()) {
                    if(is.getFieldName().equals("sc_messages"))
                    {
                        sc_messages.setValue(App.getInstance().getLoggedUser().getSettings().getSc_messages());
                    }else if(is.getFieldName().equals("sc_audio"))
                    {
                        sc_audio.setValue(App.getInstance().getLoggedUser().getSettings().getSc_audio());
                    }else if(is.getFieldName().equals("sc_video"))
                    {
                        sc_video.setValue(App.getInstance().getLoggedUser().getSettings().getSc_video());
                    }else if(is.getFieldName().equals("sc_contacts"))
                    {
                        sc_contacts.setValue(App.getInstance().getLoggedUser().getSettings().getSc_contacts());
                    }else if(is.getFieldName().equals("sc_medias"))
                    {
                        sc_medias.setValue(App.getInstance().getLoggedUser().getSettings().getSc_medias());
                    }else if(is.getFieldName().equals("sc_add_friends_r"))
                    {
                        // Settings is read from App at each failure, so it reflects whatever the
                        // logged-in user object holds at that moment.
                        sc_add_friends_r.setValue(App.getInstance().getLoggedUser().getSettings().getSc_add_friends_r());
                    }
                }
            }
        });
    }

}
