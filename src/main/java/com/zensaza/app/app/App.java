package com.zensaza.app.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zensaza.app.Config;
import com.zensaza.app.app.listeners.ChatiListenerA;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.models.Photo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's singleton, built once by MyApplication after MqttChat. Building it restores the
 * logged user that the last login saved and registers the notification types.
 */
public class App {

    private static App mInstance;

    private final Context context;
    private final StoragePrefs storagePrefs;
    private final SearchManager searchManager;
    private final NotificationsManager notificationsManager;
    private final SearchFilter searchFilter;
    private final TmpData tmpData;
    private final List<ChatiListenerA> chatiListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoggedUser loggedUser;

    public static class getBuilder {
        private Context context;
        private boolean debugMode;

        public getBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public getBuilder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * Only the first build creates the instance; later builds return it.
         */
        public App build() {
            if (mInstance == null) {
                new App(this);
            }
            return mInstance;
        }
    }

    private App(getBuilder builder) {
        // Set first: the logged user reads its prefs through getInstance().
        mInstance = this;
        context = builder.context;
        storagePrefs = new StoragePrefs(context);
        searchManager = new SearchManager();
        notificationsManager = new NotificationsManager();
        searchFilter = new SearchFilter(storagePrefs);
        tmpData = new TmpData();
        loggedUser = new LoggedUser();
        loggedUser.fromFile();
        if (builder.debugMode) Log.d(Config.chati_tag, "logged user restored: " + loggedUser.getUserId());
    }

    public static App getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return context;
    }

    public LoggedUser getLoggedUser() {
        return loggedUser;
    }

    /**
     * Replaces the logged user with the server's copy and saves it for the next start; the phone's
     * own notification switches (snc_*), which the server's copy lacks, come from storage.
     */
    public void setLoggedUser(LoggedUser loggedUser) {
        this.loggedUser = loggedUser;
        loggedUser.save();
        loggedUser.getSettings().fromFile();
    }

    public StoragePrefs getStoragePrefs() {
        return storagePrefs;
    }

    public SearchManager getSearchManager() {
        return searchManager;
    }

    public NotificationsManager getNotificationsManager() {
        return notificationsManager;
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public TmpData getTmpData() {
        return tmpData;
    }

    public void addChatiListener(ChatiListenerA listener) {
        chatiListeners.add(listener);
    }

    public void removeChatiListener(ChatiListenerA listener) {
        chatiListeners.remove(listener);
    }

    public void onRegionalSettingsChanged(String fieldName) {
        fire(l -> l.onRegionalSettingsChanged(fieldName));
    }

    public void onProfilePhotoChanged(Photo photo) {
        fire(l -> l.onProfilePhotoChanged(photo));
    }

    public void onProfileGenderChanged(int gender) {
        fire(l -> l.onProfileGenderChanged(gender));
    }

    public void onVipStatusChanged(boolean vipStatus) {
        fire(l -> l.onVipStatusChanged(vipStatus));
    }

    interface Event {
        void on(ChatiListenerA listener);
    }

    /**
     * Calls every listener on the main thread.
     */
    void fire(Event event) {
        runOnMain(() -> {
            for (ChatiListenerA listener : chatiListeners) event.on(listener);
        });
    }

    void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }
}
