/*
 * Lets the logged-in user pick a country and then a city from two linked list preferences, sending
 * each choice to the activity-shared settings view model. Picking a country saves it, clears the
 * city and requests that country's city list. The observers set up in onViewCreated fill the city
 * list when a reply is ok, and lock or unlock the lists while work is pending. They also apply or
 * undo a saved choice. The field rs holds the last submitted setting so those observers know which
 * list to lock and which values to restore. onCreatePreferences must run first, because the
 * observers use the view model and the preferences it looks up.
 */
package com.zensaza.app.ui.settings.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.ItemSetting;
import com.zensaza.app.network.ApiCitiesResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.settings.SettingsViewModel;

public class RegionalFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    private SettingsViewModel mSettingsViewModel;
    private Activity mActivity;
    private ListPreference countries;
    private ListPreference cities;
    /**
     * Last setting sent for saving. It stays null until the user changes a preference, and both
     * settings observers return early while it is null.
     */
    private ItemSetting rs;

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        countries = findPreference("countryS");
        cities = findPreference("city");
        // Every branch returns true, so the list keeps the new value at once. If the server
        // rejects it, the result observer writes back the logged-in user's stored values.
        if (preference.getKey().equals("countryS")) {
            String country = (String) newValue;
            rs = new ItemSetting("country", country);
            mSettingsViewModel.updateRegionalSetting(rs);
            // The previous city belongs to the old country, so it is cleared before the new
            // country's list is requested.
            cities.setValue("");
            mSettingsViewModel.getCities(country);
        } else if (preference.getKey().equals("city")) {
            String city = (String) newValue;
            rs = new ItemSetting("city", city);
            mSettingsViewModel.updateRegionalSetting(rs);
        }
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getActivity().setTitle(R.string.header_regional_title);
        setPreferencesFromResource(R.xml.regional_preferences, rootKey);
        // Scoped to the activity rather than this fragment, so the same view model and its live
        // data outlive a recreated fragment view.
        mSettingsViewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        countries = findPreference("countryS");
        cities = findPreference("city");
        countries.setOnPreferenceChangeListener(this);
        // The user's country is turned into a string to match the list's entry values. The value
        // "0" is treated below as no country chosen.
        countries.setValue(String.valueOf(App.getInstance().getLoggedUser().getCountry()));
        // The city list stays locked until a cities reply arrives with ok set.
        cities.setEnabled(false);
        cities.setOnPreferenceChangeListener(this);
        if (!countries.getValue().equals("0")) {
            mSettingsViewModel.getCities(countries.getValue());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each cities reply enables the list only when ok is set. The same strings serve as both
        // labels and stored values, so the saved city is the displayed name.
        mSettingsViewModel.getCitiesLiveData().observe(getViewLifecycleOwner(), new Observer<ApiCitiesResponse>() {
            @Override
            public void onChanged(ApiCitiesResponse cs) {
                cities.setEnabled(cs.getOk());
                if (cs.getOk()) {
                    CharSequence[] ccs = cs.getCities().toArray(new CharSequence[cs.getCities().size()]);
                    cities.setEntries(ccs);
                    cities.setEntryValues(ccs);
                    // Only the default is set here. The list's current value is left as it is.
                    cities.setDefaultValue(App.getInstance().getLoggedUser().getCity());
                }
            }
        });

        mSettingsViewModel.CitiesProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                cities.setEnabled(!isLoading);
            }
        });

        // rs decides which list is locked while a save is running: the country list for a country
        // change, otherwise the city list.
        mSettingsViewModel.UpdateSettingProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (rs == null) {
                    return;
                }
                if (rs.getFieldName().equals("country")) {
                    countries.setEnabled(!isLoading);
                } else {
                    cities.setEnabled(!isLoading);
                }
            }
        });

        // On success a country change is also pushed into the search filter, and the app is told
        // which field changed. On failure the lists are reset from the logged-in user's stored
        // values.
        mSettingsViewModel.UpdateRegionalSettingLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult r) {
                if (rs == null) {
                    return;
                }
                if (r.isOk()) {
                    if (rs.getFieldName().equals("country")) {
                        App.getInstance().getSearchFilter().updateSearchFilterCountry(App.getInstance().getLoggedUser().getCountry());
                    }
                    App.getInstance().onRegionalSettingsChanged((String) rs.getFieldName());
                } else {
                    if (rs.getFieldName().equals("country")) {
                        countries.setValue(String.valueOf(App.getInstance().getLoggedUser().getCountry()));
                        cities.setValue(App.getInstance().getLoggedUser().getCity());
                        // Picking the rejected country had loaded its cities, so the list for the
                        // restored country is fetched again.
                        mSettingsViewModel.getCities(String.valueOf(App.getInstance().getLoggedUser().getCountry()));
                    } else {
                        cities.setValue(App.getInstance().getLoggedUser().getCity());
                    }
                }
            }
        });
    }

}
