/*
 * Email-notification preference screen that sends each switch change to the server as a single
 * named setting and reacts to the request's progress and result. A toggle stores the pending
 * ItemSetting in the field is and calls editPrivacySetting. The progress observer disables only
 * the matching switch while the request runs, and the result observer resets that switch from the
 * logged-in user's Settings when the call fails. Because both observers read is, they act on
 * whichever switch changed most recently.
 */
package com.zensaza.app.ui.settings.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.ItemSetting;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.settings.SettingsViewModel;

public class EmailsNotificationsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    /**
     * Last setting sent to the server; it is null until the first toggle, and both observers
     * return early in that case, so events arriving before any change are ignored.
     */
    private ItemSetting is;
    private SettingsViewModel mSettingsViewModel;
    private SwitchPreference sne_add_friends_a;

    private SwitchPreference sne_add_friends_r;
    private SwitchPreference sne_messages;
    private SwitchPreference sne_visitors;
    private SwitchPreference sne_likes;
    private SwitchPreference sne_others;

    @Override
    public void onCreatePreferences( Bundle savedInstanceState, String rootKey) {
        getActivity().setTitle(R.string.header_android_mail);
        setPreferencesFromResource(R.xml.emails_preferences,rootKey);

        // Scoped to the activity, so this instance and its streams are shared with the other
        // settings fragments hosted there.
        mSettingsViewModel= new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);


        sne_add_friends_a=findPreference("sne_add_friends_a");
        sne_add_friends_a.setOnPreferenceChangeListener(this);
        sne_add_friends_r=findPreference("sne_add_friends_r");
        sne_add_friends_r.setOnPreferenceChangeListener(this);
        sne_messages=findPreference("sne_messages");
        sne_messages.setOnPreferenceChangeListener(this);
        sne_visitors=findPreference("sne_visitors");
        sne_visitors.setOnPreferenceChangeListener(this);
        sne_likes=findPreference("sne_likes");
        sne_likes.setOnPreferenceChangeListener(this);
        sne_others=findPreference("sne_others");
        sne_others.setOnPreferenceChangeListener(this);
    }
    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        // Each branch builds an ItemSetting whose field name equals the preference key, which is
        // what lets the observers map a server event back to the same switch.
        if(preference.getKey().equals("sne_add_friends_a"))
        {
            is=new ItemSetting("sne_add_friends_a",(Boolean) newValue);
            mSettingsViewModel.editPrivacySetting(is);
        }else if(preference.getKey().equals("sne_add_friends_r"))
        {
            is=new ItemSetting("sne_add_friends_r",(Boolean) newValue);
            mSettingsViewModel.editPrivacySetting(is);
        }else if(preference.getKey().equals("sne_messages"))
        {
            is=new ItemSetting("sne_messages",(Boolean) newValue);
            mSettingsViewModel.editPrivacySetting(is);
        }
        else if(preference.getKey().equals("sne_visitors"))
        {
            is=new ItemSetting("sne_visitors",(Boolean) newValue);
            mSettingsViewModel.editPrivacySetting(is);
        }
        else if(preference.getKey().equals("sne_likes"))
        {
            is=new ItemSetting("sne_likes",(Boolean) newValue);
            mSettingsViewModel.editPrivacySetting(is);
        }
        else if(preference.getKey().equals("sne_others"))
        {
            is=new ItemSetting("sne_others",(Boolean) newValue);
            mSettingsViewModel.editPrivacySetting(is);
        }
        // True keeps the new check state at once; on failure it is undone later by the result
        // observer rather than rejected here.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so the callbacks stop when the view is destroyed
        // and are attached again when it is recreated.
        mSettingsViewModel.UpdateSettingProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                if(is==null) return;
                if(is.getFieldName().equals("sne_add_friends_a"))
                {
                    // Example: toggling sne_likes sends it, a true progress event disables
                    // sne_likes so it cannot be toggled again mid-request, and a false event
                    // re-enables it.
                    sne_add_friends_a.setEnabled(!s);
                }else if(is.getFieldName().equals("sne_add_friends_r"))
                {
                    sne_add_friends_r.setEnabled(!s);
                }else if(is.getFieldName().equals("sne_messages"))
                {
                    sne_messages.setEnabled(!s);
                }else if(is.getFieldName().equals("sne_visitors"))
                {
                    sne_visitors.setEnabled(!s);
                }else if(is.getFieldName().equals("sne_likes"))
                {
                    sne_likes.setEnabled(!s);
                }else if(is.getFieldName().equals("sne_others"))
                {
                    sne_others.setEnabled(!s);
                }
            }
        });
        // Shares this stream with PrivacyFragment through the activity-scoped ViewModel; this
        // fragment's own is decides which of its switches respond.
        mSettingsViewModel.getEditPrivacySettings().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult s) {
                if(is==null) return;
                // Only failures are handled; on success the switch already shows the new state.
                if(!s.isOk()) {
                    if(is.getFieldName().equals("sne_add_friends_a"))
                    {
                        // Reverts to the value in the logged-in user's Settings, which this
                        // fragment never writes itself.
                        sne_add_friends_a.setChecked(App.getInstance().getLoggedUser().getSettings().getSne_add_friends_a());
                    }else if(is.getFieldName().equals("sne_add_friends_r"))
                    {
                        sne_add_friends_r.setChecked(App.getInstance().getLoggedUser().getSettings().getSne_add_friends_r());
                    }else if(is.getFieldName().equals("sne_messages"))
                    {
                        sne_messages.setChecked(App.getInstance().getLoggedUser().getSettings().getSne_messages());
                    }else if(is.getFieldName().equals("sne_visitors"))
                    {
                        sne_visitors.setChecked(App.getInstance().getLoggedUser().getSettings().getSne_visitors());
                    }else if(is.getFieldName().equals("sne_likes"))
                    {
                        sne_likes.setChecked(App.getInstance().getLoggedUser().getSettings().getSne_likes());
                    }else if(is.getFieldName().equals("sne_others"))
                    {
                        sne_others.setChecked(App.getInstance().getLoggedUser().getSettings().getSne_others());
                    }
                }
            }
        });
    }
}
