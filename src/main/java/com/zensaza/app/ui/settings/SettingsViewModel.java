/*
 * Settings screen's ViewModel: it forwards each user action (city lookup, regional settings,
 * email, password, privacy flags, profile deletion) to one SettingsDataSource and exposes that
 * source's event streams for fragments to observe. Action methods return nothing, so results
 * arrive later on the matching stream, and a screen has to subscribe through the getters to see
 * them. Each getter fetches its stream from the data source on its first call and caches the
 * reference, so every caller shares the same object for the ViewModel's lifetime.
 */
package com.zensaza.app.ui.settings;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.ItemSetting;
import com.zensaza.app.models.PasswdSetting;
import com.zensaza.app.network.ApiCitiesResponse;
import com.zensaza.app.network.ApiResult;

public class SettingsViewModel extends ViewModel {

    /**
     * Single data source owned by this ViewModel; every action and every stream comes from it,
     * which is how a result posted after an action reaches the observers of the matching getter.
     */
    private SettingsDataSource mSettingsDataSource = new SettingsDataSource();
    private SingleLiveEvent<ApiCitiesResponse> citiesLiveData;
    private SingleLiveEvent<Boolean> progressLiveData;
    private SingleLiveEvent<Boolean> updateProgressLiveData;
    private SingleLiveEvent<ApiResult> updateRegionalSettingLiveData;
    private SingleLiveEvent<ApiResult> editPasswordLiveData;
    private SingleLiveEvent<ApiResult> editEmailLiveData;
    private SingleLiveEvent<ApiResult> editPrivacySettings;
    private SingleLiveEvent<ApiResult> deleteProfileLiveData;


    public void getCities(String country) {
        mSettingsDataSource.getCities(country);
    }

    public void updateRegionalSetting(ItemSetting itemSetting) {
        mSettingsDataSource.updateRegionalSettings(itemSetting);
    }

    public void editEmail(String email)
    {
        mSettingsDataSource.editEmail(email);
    }
    public void editPassword(PasswdSetting passwdSetting)
    {
        mSettingsDataSource.editPassword(passwdSetting);
    }

    /**
     * Fragments scoped to the activity share this instance, so the privacy and email-notification
     * screens both send changes through here and both observe the one stream returned by
     * getEditPrivacySettings.
     */
    public void editPrivacySetting(ItemSetting is)
    {
        mSettingsDataSource.editPrivacySetting(is);
    }

    public void deleteProfile()
    {
        mSettingsDataSource.deleteProfile();
    }
    /**
     * Lazy: the field is null only until the first call, after which the cached stream is returned
     * without asking the data source again.
     */
    public SingleLiveEvent<ApiCitiesResponse> getCitiesLiveData() {
        if (citiesLiveData == null)
            citiesLiveData = mSettingsDataSource.getCitiesLiveData();
        return citiesLiveData;
    }
    public SingleLiveEvent<Boolean> CitiesProgressLiveData() {
        if (progressLiveData == null)
            progressLiveData = mSettingsDataSource.getCitiesProgressLiveData();
        return progressLiveData;
    }

    public SingleLiveEvent<Boolean> UpdateSettingProgressLiveData() {
        if (updateProgressLiveData == null)
            updateProgressLiveData = mSettingsDataSource.getUpdateSettingProgressLiveData();
        return updateProgressLiveData;
    }
    public SingleLiveEvent<ApiResult> UpdateRegionalSettingLiveData() {
        if (updateRegionalSettingLiveData == null)
            updateRegionalSettingLiveData = mSettingsDataSource.getUpdateRegionalSettingLiveData();
        return updateRegionalSettingLiveData;
    }

    public SingleLiveEvent<ApiResult> editPasswordSettingLiveData() {
        if (editPasswordLiveData == null)
            editPasswordLiveData = mSettingsDataSource.getEditPasswdLiveData();
        return editPasswordLiveData;
    }
    public SingleLiveEvent<ApiResult> editEmailSettingLiveData() {
        if (editEmailLiveData == null)
            editEmailLiveData = mSettingsDataSource.getEditEmailLiveData();
        return editEmailLiveData;
    }

    public SingleLiveEvent<ApiResult> getEditPrivacySettings() {
        if (editPrivacySettings == null)
            editPrivacySettings = mSettingsDataSource.getEditPrivacySettingLiveData();
        return editPrivacySettings;
    }

    public SingleLiveEvent<ApiResult> getDeleteProfileLiveData() {
        if (deleteProfileLiveData == null)
            deleteProfileLiveData = mSettingsDataSource.getDeleteProfileLiveData();
        return deleteProfileLiveData;
    }
}
