/*
 * Runs one-time setup when the application process starts, before any activity. It tries to update
 * the security provider, starts the mobile ads SDK, then builds the MqttChat instance and
 * configures it with event callbacks, three plugins fetched by name, two added modules, a token
 * plugin, a hidden settings icon and three listeners. The MqttChat builder runs before any
 * MqttChat.getInstance() call, and App is built last.
 */
package com.zensaza.app;

import androidx.multidex.MultiDexApplication;

import com.zensaza.app.app.App;
import com.zensaza.app.modules.mqttchat.MqttChatUiController;
import com.zensaza.app.modules.mqttchat.MqttchatController;
import com.zensaza.app.modules.mqttchat.MqttchatFCMController;
import com.zensaza.app.modules.mqttchat.events.GlobalEventsCallbacks;
import com.zensaza.app.modules.mqttchat.events.PictureCamEventsCallbacks;
import com.zensaza.app.modules.mqttchat.events.PictureEventsCallbacks;
import com.zensaza.app.modules.mqttchat.events.RecordEventsCallbacks;
import com.zensaza.app.modules.mqttchat.modules.UserProfile;
import com.zensaza.app.modules.mqttchat.modules.UserReservation;
import com.zensaza.app.modules.mqttchat.plugins.TokensPlugin;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.plugins.picture_cam.pictureCam;
import com.lanmeza.mqttchat.plugins.picture_disk.pictureDisk;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.records.records;

/**
 * Extends MultiDexApplication so the app can load classes split across several dex files on older
 * Android releases.
 */
public class MyApplication extends MultiDexApplication {


    @Override
    public void onCreate() {
        // Runs first so the base Application setup finishes before any SDK here uses the context.
        super.onCreate();

        // Update the security provider if needed
        try {
            // Both failure cases are only logged and startup goes on with the existing provider,
            // so later code cannot assume it was updated.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }



        // The completion listener is empty, so nothing here waits for or reacts to the ad SDK's
        // initialization status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        /**************  Init MqttChat module ***************/

        new MqttChat.getBuilder()
                .context(getApplicationContext())
                         .appIcon(R.drawable.logo_notif)
                .domain("app-host.example")
                .appId("YOUR_MQTTCHAT_APP_ID")
                .appSecret("YOUR_MQTTCHAT_APP_SECRET")
                .debugMode(true)
                .useFriends(true)
                .build();

        // Registers GlobalEventsCallbacks once, as the instance-wide event handler, during process
        // startup.
        MqttChat.getInstance().setEventsCallbacks(new GlobalEventsCallbacks(getApplicationContext()));

        // set Event callback for Pictures Disk
        pictureDisk temp_pictureDisk = (pictureDisk) MqttChat.getInstance().getPluginByName(pluginA.pictures_disk);
        // Each plugin is looked up by its pluginA name and cast to its concrete class, so a plugin
        // of another type under that name would throw ClassCastException at startup. The size
        // limit of 4 is set before the callbacks are attached.
        temp_pictureDisk.setMAX_PHOTO_SIZE(4);
        temp_pictureDisk.setEventsCallbacks(new PictureEventsCallbacks(getApplicationContext()));

        pictureCam temp_pictureCam =(pictureCam) MqttChat.getInstance().getPluginByName(pluginA.pictures_cam);
        temp_pictureCam.setEventsCallbacks(new PictureCamEventsCallbacks(getApplicationContext()));

        // The plugin under records_2 gets RecordEventsCallbacks, in the same way as the two
        // picture plugins above.
        records temp_records =(records) MqttChat.getInstance().getPluginByName(pluginA.records_2);
        temp_records.setEventsCallbacks(new RecordEventsCallbacks(getApplicationContext()));

        // See User Profile
        UserProfile temp_user_profile = new UserProfile(getApplicationContext(),"user_profile", getResources().getString(R.string.see_user_profile));
        // Appended to the list that getModules() returns, after whatever that list already holds.
        MqttChat.getInstance().getModules().add(temp_user_profile);

        // Reservation
        UserReservation temp_user_reservation = new UserReservation(getApplicationContext(),"user_reservation", getResources().getString(R.string.reserve_module_name));
        MqttChat.getInstance().getModules().add(temp_user_reservation);

        // TokensPlugin
        TokensPlugin temp_tokens_plugin = new TokensPlugin(getApplicationContext(),"TokensUtil", "TokensUtil Plugin", true, R.mipmap.ic_token_gold_off, R.mipmap.ic_token_gold);
        // The view type is set before the plugin is added to getPlugins(), so it is already in
        // place when the plugin is registered.
        temp_tokens_plugin.setmViewType(pluginA.viewType.OTHERS);
        MqttChat.getInstance().getPlugins().add(temp_tokens_plugin);

        // Hide settings
        MqttChat.getInstance().getMySettings().setShowSettingsIcon(false);

        // Listener for controller
        MqttChat.getInstance().addMqttchatListener(new MqttchatController(getApplicationContext()));

        // Listener for UI
        MqttChat.getInstance().addMqttchatUiListener(new MqttChatUiController(getApplicationContext()));

        // Listener for FCM
        MqttChat.getInstance().addMqttchatFCMListener(new MqttchatFCMController(getApplicationContext()));

        /**************  End Init MqttChat module ***************/

        // Init App
        new App.getBuilder().context(getApplicationContext())
                        .debugMode(true)
                        .build();



    }
}
