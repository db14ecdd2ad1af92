/*
 * Keeps a user's chat preferences, all true by default: sound alerts, notifications, audio and
 * video call permission, and whether the settings icon shows. The constructor calls init, which
 * loads the first four from shared preferences only when a positive userId is stored.
 * showSettingsIcon is never stored. Setters update the field and write through to preferences, and
 * the one-argument forms always save.
 */
package com.lanmeza.mqttchat.core;

import android.content.Context;

import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;

public class Settings {
    private boolean soundAlerts = true;
    private boolean notifications = true;
    private boolean acOk = true;
    private boolean vcOk = true;
    private Context context;
    private boolean showSettingsIcon = true;


    public Settings(Context context) {
        this.context = context;
        init();
    }

    public void init() {
        //get settings of a logged user
        int userId = SharedPreferencesClass.getDataInt(context, "userId");
        if (userId > 0) {
            soundAlerts = SharedPreferencesClass.getDataBoolean(context, "sound_alerts");
            notifications = SharedPreferencesClass.getDataBoolean(context, "notifications");
            acOk = SharedPreferencesClass.getDataBoolean(context, "ac_ok");
            vcOk = SharedPreferencesClass.getDataBoolean(context, "vc_ok");
        }


    }

    public boolean isAcOk() {
        return acOk;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public boolean isShowSettingsIcon() {
        return showSettingsIcon;
    }

    public boolean isSoundAlerts() {
        return soundAlerts;
    }

    public boolean isVcOk() {
        return vcOk;
    }


    public void setAcOk(boolean acOk) {
        this.setAcOk(acOk, true);
    }

    /**
     * With save false only this instance changes, so a later init can bring back the stored value.
     */
    public void setAcOk(boolean acOk, boolean save) {
        this.acOk = acOk;
        if (save) {
            SharedPreferencesClass.insertDataBoolean(context, "ac_ok", acOk);
        }
    }

    public void setNotifications(boolean notifications, boolean save) {
        this.notifications = notifications;
        SharedPreferencesClass.insertDataBoolean(context, "notifications", notifications);
    }

    /**
     * Kept in memory only: every new Settings starts with the icon shown.
     */
    public void setShowSettingsIcon(boolean showSettingsIcon) {
        this.showSettingsIcon = showSettingsIcon;
    }

    public void setSoundAlerts(boolean soundAlerts) {
        this.setSoundAlerts(soundAlerts, true);
    }

    public void setSoundAlerts(boolean soundAlerts, boolean save) {
        this.soundAlerts = soundAlerts;
        if (save) {
            SharedPreferencesClass.insertDataBoolean(context, "sound_alerts", soundAlerts);
        }
    }

    public void setVcOk(boolean vcOk) {
        this.setVcOk(vcOk, true);
    }

    public void setVcOk(boolean vcOk, boolean save) {
        this.vcOk = vcOk;
        if (save) {
            SharedPreferencesClass.insertDataBoolean(context, "vc_ok", vcOk);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{sound_notif:").append(isSoundAlerts())
                .append(",android_notifications:").append(isNotifications())
                .append(",ac_ok:").append(isAcOk())
                .append(",vc_ok:").append(isVcOk())
                .append("}");
        return sb.toString();


    }
}
