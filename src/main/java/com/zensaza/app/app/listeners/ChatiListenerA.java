package com.zensaza.app.app.listeners;

import com.zensaza.app.models.Photo;

/**
 * App-wide events fired by App and its managers on the main thread. Each listener overrides only
 * the events it needs; the others do nothing.
 */
public abstract class ChatiListenerA {

    public void onRegionalSettingsChanged(String fieldName) {}

    /**
     * photo is null when the profile photo was deleted.
     */
    public void onProfilePhotoChanged(Photo photo) {}

    public void onProfileGenderChanged(int gender) {}

    public void onVipStatusChanged(boolean vipStatus) {}

    public void onUpdateTokensCount(int count) {}

    public void onUserReserved() {}

    public void onUserUpdate(int userId) {}
}
