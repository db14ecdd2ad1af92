/*
 * Central static values for the chat app: notification ids and intent action strings, plugin and
 * module name lists, log tags, photo size caps, timeouts, history and text limits, the REST base
 * and the MQTT broker host and port. Only the fields marked final are constants. The rest are
 * public mutable statics, so an assignment at runtime changes what every later reader gets.
 */
package com.lanmeza.mqttchat;

public class Config {

    public static final String PICTURES_FOLDER_NAME = "/pictures";
    public static final String ACTION_UPLOAD_IMAGE = "upload_image";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String ACTION_UPLOAD_RECORD = "upload_record";

    //modules statics
    public static String[] plugins = new String[]{
            "smileys",
            "stickers",
            "pictures_disk",
            "records",
            "pictures_cam",
            "visio_msg"
    };
    /**
     * Plugins and modules are mutable arrays, so their entries can be changed in place even while
     * the reference stays the same.
     */
    public static String[] modules = new String[]{"visio"};

    public static int sameChatQueInterval = 1;
    public static int offset = 20;
    public static String mqttchat_Presence_TAG = "mqttchat.core.presence";
    public static String mqttchat_TAG = "mqttchat.core";
    public static String mqttchat_SYNC_TAG = "mqttchat.core.sync";
    public static String mqttchat_MQTT_TAG = "mqttchat.core.mqtt";
    public static String mqttchat_FCM_TAG = "mqttchat.core.fcm";
    public static int maxPhotoWidth =720;
    public static int maxPhotoHeight =1280;




    /**
     * Milliseconds: 200000 ms equals the 200 seconds noted.
     */
    public static int AppIdleTimeout = 200000;//200 seconds
    public static int MaxMessageHistoryDb = 99;
    public static int TEXTAREA_MAXLENGTH = 500;
    public static final double MinKeyboardHeightRacio = 0.32;
    public static final int showSendDateInterval=5;
    public static boolean use_friends = false;
    /**
     * Base of the chat REST API handed to the sdk when the client is built; null keeps the sdk's
     * default.
     */
    public static String restServerUrl = null;
    public static String mqttBroker = "mqtt-broker.example";
    public static int mqttPort = 1880;
}
