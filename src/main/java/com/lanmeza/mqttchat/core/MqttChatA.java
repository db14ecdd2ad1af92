package com.lanmeza.mqttchat.core;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.core.clbs.CallbackExtended;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.fcm.FCMMQTTListener;
import com.lanmeza.mqttchat.core.fcm.FCMmultiParts;
import com.lanmeza.mqttchat.core.listeners.MqttChatFCMListener;
import com.lanmeza.mqttchat.core.listeners.MqttChatListener;
import com.lanmeza.mqttchat.core.listeners.MqttChatUiListener;
import com.lanmeza.mqttchat.core.listeners.MqttEventsListener;
import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Messenger;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.core.mqtt.MqttClient;
import com.lanmeza.mqttchat.core.mqtt.MqttEvents;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.store.DatabaseHandler;
import com.lanmeza.mqttchat.core.ui.MqttChatUiControllerA;
import com.lanmeza.mqttchat.core.util.restParser;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.sdk.RestResponse;
import com.lanmeza.mqttchat.sdk.sdk;
import com.lanmeza.mqttchat.sdk.sdkCallback;
import com.lanmeza.mqttchat.sdk.sdkUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The chat client: one instance per process, built once by getBuilder. It holds the logged user,
 * settings, database, messenger, presence, plugins and modules, opens the REST and MQTT session,
 * and passes events on to the listeners the app adds.
 */
public class MqttChatA {

    public static boolean DEBUG = false;

    private static MqttChatA mInstance;

    private static final String NOT_LOGGED = "No logged user";

    private final Context context;
    private final int appIcon;
    private final String domain;
    private final String appId;
    private final String appSecret;
    private final boolean debugMode;
    private final boolean useFriends;

    private final LoggedUser loggedUser;
    private final Settings mySettings;
    private final DatabaseHandler db;
    private final Messenger myMessenger;
    private final AdsManager adsManager;
    private final FCMmultiParts mFCMmultiParts;
    private final Presence myPresence;
    private EventsCallbacks eventsCallbacks;
    private MqttChatUiControllerA mqttchatGuiController;
    private MqttClient myMqttClient;
    private ConnexionParams conParams;

    private final List<pluginA> plugins = new ArrayList<>();
    private final List<moduleA> modules = new ArrayList<>();
    private final List<MqttChatListener> mqttchatListeners = new ArrayList<>();
    private final List<MqttChatUiListener> mqttchatUiListeners = new ArrayList<>();
    private final List<MqttChatFCMListener> mqttchatFCMListeners = new ArrayList<>();

    /**
     * Callers of Connect waiting for the login under way, and of ReConnect waiting for the broker.
     */
    private final List<CallbackListener> connectCallbacks = new ArrayList<>();
    private final List<CallbackListener> reConnectCallbacks = new ArrayList<>();

    private boolean started = false;
    /**
     * True while no MQTT connection is up, from the start until the first connection.
     */
    private boolean connectionLost = true;
    private boolean pluginsInitialised = false;
    private boolean networkOn;

    public static class getBuilder {
        private Context context;
        private int appIcon;
        private String domain;
        private String appId;
        private String appSecret;
        private boolean debugMode;
        private boolean useFriends;

        public getBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public getBuilder appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public getBuilder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public getBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public getBuilder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public getBuilder debugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public getBuilder useFriends(boolean useFriends) {
            this.useFriends = useFriends;
            return this;
        }

        /**
         * The first build creates the instance; later builds return it and ignore their settings.
         */
        public MqttChatA build() {
            if (getInstance() == null) {
                setInstance(new MqttChatA(this));
            }
            return getInstance();
        }
    }

    /**
     * Stores itself first: Presence, plugins and modules built during construction read
     * getInstance(). The REST base is Config.restServerUrl (the sdk default when null) and the
     * broker Config.mqttBroker and Config.mqttPort.
     */
    protected MqttChatA(getBuilder b) {
        setInstance(this);
        context = b.context;
        appIcon = b.appIcon;
        domain = b.domain;
        appId = b.appId;
        appSecret = b.appSecret;
        debugMode = b.debugMode;
        useFriends = b.useFriends;
        DEBUG = debugMode;

        new sdk.getBuilder()
                .context(context)
                .appId(appId)
                .appSecret(appSecret)
                .restServerUrl(Config.restServerUrl)
                .debugMode(debugMode)
                .build();

        loggedUser = new LoggedUser(context);
        mySettings = new Settings(context);
        db = new DatabaseHandler(context);
        myMessenger = new Messenger();
        adsManager = new AdsManager();
        mFCMmultiParts = new FCMmultiParts();
        eventsCallbacks = new EventsCallbacks();
        mqttchatGuiController = new MqttChatUiControllerA(context);
        myPresence = new Presence(Presence.ONLINE);
        watchNetwork();
    }

    public static MqttChatA getInstance() {
        return mInstance;
    }

    public static void setInstance(MqttChatA instance) {
        mInstance = instance;
    }

    /**
     * True when no process of this app runs at foreground importance.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Tells the UI controller when the device goes on or off line; repeated reports of the same
     * state are dropped.
     */
    private void watchNetwork() {
        networkOn = isInternetConnected();
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable check = () -> {
            boolean on = isInternetConnected();
            if (on == networkOn) return;
            networkOn = on;
            if (on) getMqttchatGuiController().networkStatusOn();
            else getMqttchatGuiController().networkStatusOf();
        };
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                main.post(check);
            }

            @Override
            public void onLost(Network network) {
                main.post(check);
            }
        });
    }

    public boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Binds the user id and reads that user's settings. Nothing goes over the network.
     */
    public void logIn(Context ctx, int userId, CallbackListener clb) {
        loggedUser.logIn(userId);
        mySettings.init();
        clb.onSuccess(userId);
    }

    /**
     * Closes the MQTT session, then forgets the user and every stored preference.
     */
    public void logOut(final CallbackListener clb) {
        stopMqtt(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                myPresence.stopHandler();
                loggedUser.logOut();
                started = false;
                connectionLost = true;
                answer(reConnectCallbacks, NOT_LOGGED);
                clb.onSuccess(response);
            }

            @Override
            public void onError(String error) {
                clb.onError(error);
            }
        });
    }

    /**
     * REST login, then the MQTT session whose events MqttEvents handles (contacts load and sync
     * follow). A call made while one is under way gets the same result.
     */
    public void Connect(CallbackListener clb) {
        if (!loggedUser.isLogged()) {
            clb.onError(NOT_LOGGED);
            return;
        }
        if (started && isMqttConnected()) {
            clb.onSuccess(conParams);
            return;
        }
        initPluginsAndModules();
        connectCallbacks.add(clb);
        if (connectCallbacks.size() > 1) return;
        restLogin(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                startMqtt(new MqttEvents(), new CallbackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        started = true;
                        answer(connectCallbacks, null);
                    }

                    @Override
                    public void onError(String error) {
                        answer(connectCallbacks, error);
                    }
                });
            }

            @Override
            public void onError(String error) {
                answer(connectCallbacks, error);
            }
        });
    }

    /**
     * Answers at once while the MQTT client is connected (a chat or FCM session); connects when no
     * session was started; otherwise has the MQTT client connect again, and answers once the
     * broker is back.
     */
    public void ReConnect(CallbackListener clb) {
        if (!loggedUser.isLogged()) {
            clb.onError(NOT_LOGGED);
            return;
        }
        if (isMqttConnected()) {
            clb.onSuccess(conParams);
            return;
        }
        if (!started || myMqttClient == null) {
            Connect(clb);
            return;
        }
        reConnectCallbacks.add(clb);
        myMqttClient.reconnect();
    }

    /**
     * Session for a call announced by FCM while no chat session runs: REST login, MQTT with
     * FCMMQTTListener, and the visio topic only.
     */
    public void FCMConnect(final CallbackListener clb) {
        if (!loggedUser.isLogged()) {
            clb.onError(NOT_LOGGED);
            return;
        }
        if (started && isMqttConnected()) {
            clb.onSuccess(conParams);
            return;
        }
        initPluginsAndModules();
        restLogin(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                startMqtt(new FCMMQTTListener(), new CallbackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        myMessenger.subscribeToReceiveVisioData();
                        clb.onSuccess(response);
                    }

                    @Override
                    public void onError(String error) {
                        clb.onError(error);
                    }
                });
            }

            @Override
            public void onError(String error) {
                clb.onError(error);
            }
        });
    }

    /**
     * Ends the session FCMConnect opened; a started chat session is left up.
     */
    public void FCMDisconnect(final CallbackListener clb) {
        if (started) {
            clb.onSuccess("");
            return;
        }
        stopMqtt(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                myPresence.stopHandler();
                connectionLost = true;
                clb.onSuccess(response);
            }

            @Override
            public void onError(String error) {
                clb.onError(error);
            }
        });
    }

    private void initPluginsAndModules() {
        if (pluginsInitialised) return;
        pluginsInitialised = true;
        for (pluginA p : plugins) p.init();
        for (moduleA m : modules) m.init();
    }

    /**
     * POST /login for this device; keeps the connection data and the user's profile and status.
     */
    private void restLogin(final CallbackListener clb) {
        sdkUser user = new sdkUser();
        user.setUserId(loggedUser.getUserId());
        user.Connect(new sdkCallback() {
            @Override
            public void KO(RestResponse restResponse) {
                debugCore(false, "REST login: " + restResponse.getError().getError());
                clb.onError(restResponse.getError().getError());
            }

            @Override
            public void OK(RestResponse restResponse) {
                ConnexionParams params = restParser.parseConnectResponse(restResponse.getData());
                if (params == null) {
                    clb.onError("REST login: unreadable response");
                    return;
                }
                conParams = params;
                loggedUser.init(params.getConnectedUser());
                loggedUser.setUserStatus(params.getUserStatus());
                clb.onSuccess(params);
            }
        });
    }

    /**
     * Replaces any previous MQTT client by a new one for the current connection data and connects
     * it.
     */
    private void startMqtt(final MqttEventsListener events, final CallbackListener clb) {
        final MqttClient old = myMqttClient;
        stopMqtt(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                connectMqtt(events, clb);
            }

            @Override
            public void onError(String error) {
                if (old != null && old.getMqttAndroidClient() != null) {
                    old.getMqttAndroidClient().close();
                    old.getMqttAndroidClient().unregisterResources();
                }
                connectMqtt(events, clb);
            }
        });
    }

    private void connectMqtt(MqttEventsListener events, final CallbackListener clb) {
        MqttClient client;
        try {
            client = new MqttClient(context, MqttClient.buildMqttCLientID(loggedUser.getUserId(), conParams.getDeviceId()), events);
        } catch (IllegalArgumentException e) {
            clb.onError(e.getMessage());
            return;
        }
        client.initCredentials(conParams.getMqttToken(), conParams.getMqttTokenPasswd());
        setMyMqttClient(client);
        client.connect(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                loggedUser.setConnected(true);
                clb.onSuccess(conParams);
            }

            @Override
            public void onError(String error) {
                clb.onError(error);
            }
        });
    }

    /**
     * Disconnects and closes the current MQTT client, if any.
     */
    private void stopMqtt(final CallbackListener clb) {
        final MqttClient client = myMqttClient;
        if (client == null) {
            clb.onSuccess("");
            return;
        }
        client.disconnect(new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                // A client that was not connected is still open: close it so it cannot come back.
                if (client.getMqttAndroidClient() != null) {
                    client.getMqttAndroidClient().close();
                    client.getMqttAndroidClient().unregisterResources();
                }
                if (myMqttClient == client) myMqttClient = null;
                loggedUser.setConnected(false);
                clb.onSuccess(response);
            }

            @Override
            public void onError(String error) {
                clb.onError(error);
            }
        });
    }

    private boolean isMqttConnected() {
        // the connect token holds its client only once that connect has succeeded
        return myMqttClient != null && myMqttClient.getToken() != null && myMqttClient.getToken().getClient() != null
                && myMqttClient.getToken().getClient().isConnected();
    }

    /**
     * Answers every waiting caller: success when error is null.
     */
    private void answer(List<CallbackListener> waiting, String error) {
        List<CallbackListener> callers = new ArrayList<>(waiting);
        waiting.clear();
        for (CallbackListener c : callers) {
            if (error == null) c.onSuccess(conParams);
            else c.onError(error);
        }
    }

    /**
     * Syncs the contacts with the server again, with the same GUI steps as after a connection.
     */
    public void refreshContactsList() {
        if (!started) return;
        getMqttchatGuiController().onContactsSyncBegin();
        loggedUser.getContacts(new CallbackExtended() {
            @Override
            public void partialOK(Object object) {
                getMqttchatGuiController().onContactsPartialSync();
            }

            @Override
            public void OK(Object object) {
                getMqttchatGuiController().onContactsSyncComplete();
            }

            @Override
            public void KO(String message) {
                getMqttchatGuiController().onContactsSyncError(message);
            }
        });
    }

    public void openWindow(Contact contact) {
        getMqttchatGuiController().onBeforeOpenChatWindow(contact);
        getMqttchatGuiController().openChatWindow(contact);
    }

    /**
     * contact may be null.
     */
    public void closeWindow(Contact contact) {
        getMqttchatGuiController().onBeforeCloseChatWindow(contact);
        if (contact != null) contact.setOpen(false);
        getMqttchatGuiController().closeChatWindow(contact);
    }

    public void startChatWithUser(Context context, int userId, CallbackListener callback) {
        getMqttchatGuiController().startChatWithUser(context, userId, callback);
    }

    /**
     * One page of users after the key userKey; onSuccess gets a List of User.
     */
    public void getUsers(String term, boolean online, boolean male, boolean female, int userKey, int offset, final CallbackListener clb) {
        sdkUser user = new sdkUser();
        user.setUserId(loggedUser.getUserId());
        user.getAllUsers(term, online, male, female, userKey, offset, new sdkCallback() {
            @Override
            public void KO(RestResponse restResponse) {
                clb.onError(restResponse.getError().getError());
            }

            @Override
            public void OK(RestResponse restResponse) {
                try {
                    JSONArray array = new JSONArray(restResponse.getData());
                    List<User> users = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        users.add(User.userFromJson(array.getJSONObject(i).toString()));
                    }
                    clb.onSuccess(users);
                } catch (JSONException e) {
                    clb.onError(e.getMessage());
                }
            }
        });
    }

    public void updateNotReadMessagesCount() {
        int count = 0;
        for (Contact c : loggedUser.getContacts()) {
            count += c.getCount();
        }
        for (MqttChatListener l : mqttchatListeners) l.onNotReadMessagesCountUpdate(count);
    }

    public void raiseError(int code, String message) {
        debugCore(false, "error " + code + ": " + message);
        for (MqttChatListener l : mqttchatListeners) l.onError(message);
    }

    private void debug(String tag, boolean info, String msg) {
        if (!debugMode) return;
        if (info) Log.d(tag, msg);
        else Log.e(tag, msg);
    }

    public void debugCore(boolean info, String msg) {
        debug(Config.mqttchat_TAG, info, msg);
    }

    public void debugSYNC(boolean info, String msg) {
        debug(Config.mqttchat_SYNC_TAG, info, msg);
    }

    public void debugMQTT(boolean info, String msg) {
        debug(Config.mqttchat_MQTT_TAG, info, msg);
    }

    public void debugPresence(boolean info, String msg) {
        debug(Config.mqttchat_Presence_TAG, info, msg);
    }

    public void debugFCM(boolean info, String msg) {
        debug(Config.mqttchat_FCM_TAG, info, msg);
    }

    public void addMqttchatListener(MqttChatListener listener) {
        mqttchatListeners.add(listener);
    }

    public void addMqttchatUiListener(MqttChatUiListener listener) {
        mqttchatUiListeners.add(listener);
    }

    public void addMqttchatFCMListener(MqttChatFCMListener listener) {
        mqttchatFCMListeners.add(listener);
    }

    public void onIncomingMessage(int contactId, Message message) {
        for (MqttChatListener l : mqttchatListeners) l.onIncomingMessage(contactId, message);
    }

    public void onSendMessage(int contactId, Message message) {
        for (MqttChatListener l : mqttchatListeners) l.onSendMessage(contactId, message);
    }

    public void onAckMessage(int contactId, Ack ack, Message message) {
        for (MqttChatListener l : mqttchatListeners) l.onAckMessage(contactId, ack, message);
    }

    public void onRejectMessage(int contactId, String reason, Message message) {
        for (MqttChatListener l : mqttchatListeners) l.onRejectMessage(contactId, reason, message);
    }

    public void onReadingMessage(int contactId, int messageId, String readDate) {
        for (MqttChatListener l : mqttchatListeners) l.onReadingMessage(contactId, messageId, readDate);
    }

    public void onUserTyping(int contactId, boolean typing) {
        for (MqttChatListener l : mqttchatListeners) l.onUserTyping(contactId, typing);
    }

    public void onUserPresenceUpdate(int contactId, String status, boolean audio, boolean video, String timestamp) {
        for (MqttChatListener l : mqttchatListeners) l.onUserPresenceUpdate(contactId, status, audio, video, timestamp);
    }

    public void onNotificationArrive(Notification notification) {
        for (MqttChatListener l : mqttchatListeners) l.onReceiveNotification(notification);
    }

    public void onLoadComplete() {
        for (MqttChatListener l : mqttchatListeners) l.onLoadComplete();
    }

    public void onFCMNotificationArrive(boolean background, int contactId, Notification notification) {
        for (MqttChatFCMListener l : mqttchatFCMListeners) l.onReceiveFCMNotification(background, contactId, notification);
    }

    public void onReceiveOtherFCMData(RemoteMessage remoteMessage) {
        for (MqttChatFCMListener l : mqttchatFCMListeners) l.onReceiveOtherFCMData(remoteMessage);
    }

    public void onLockUserSuccess(int userId) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onLockUserSuccess(userId);
    }

    public void onLockUserFail(int userId, String message) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onLockUserFail(userId, message);
    }

    public void onUnLockUserSuccess(int userId) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onUnLockUserSuccess(userId);
    }

    public void onUnLockUserFail(int userId, String message) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onUnLockUserFail(userId, message);
    }

    public void onDeleteConversationSuccess(int userId) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onDeleteConversationSuccess(userId);
    }

    public void onDeleteConversationFail(int userId, String message) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onDeleteConversationFail(userId, message);
    }

    public void onRemoveFriendSuccess(int userId) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onRemoveFriendSuccess(userId);
    }

    public void onRemoveFriendError(int userId, String message) {
        for (MqttChatUiListener l : mqttchatUiListeners) l.onRemoveFriendFail(userId, message);
    }

    public pluginA getPluginByName(String name) {
        for (pluginA p : plugins) {
            if (p.getName().equals(name)) return p;
        }
        return null;
    }

    public pluginA getPluginByPindex(int pIndex) {
        for (pluginA p : plugins) {
            if (p.getpIndex() == pIndex) return p;
        }
        return null;
    }

    public int getPluginPindexByName(String name) {
        pluginA p = getPluginByName(name);
        return p != null ? p.getpIndex() : -1;
    }

    public moduleA getModuleByName(String name) {
        for (moduleA m : modules) {
            if (m.getName().equals(name)) return m;
        }
        return null;
    }

    public String getMqttBrokerURI() {
        return "tcp://" + Config.mqttBroker + ":" + Config.mqttPort;
    }

    public String getPhotosUploadUrl() {
        return sdk.getInstance().getRestServerUrl() + com.lanmeza.mqttchat.sdk.Config.URL_UPLOAD_PHOTOS;
    }

    public String getRecordsUploadUrl() {
        return sdk.getInstance().getRestServerUrl() + com.lanmeza.mqttchat.sdk.Config.URL_UPLOAD_RECORDS;
    }

    /**
     * Clearing the lost state answers the callers of ReConnect.
     */
    public void setConnectionLost(boolean connectionLost) {
        this.connectionLost = connectionLost;
        loggedUser.setConnected(!connectionLost);
        if (!connectionLost) answer(reConnectCallbacks, null);
    }

    public boolean isConnectionLost() {
        return connectionLost;
    }

    public boolean isStarted() {
        return started;
    }

    public Context getContext() {
        return context;
    }

    public LoggedUser getLoggedUser() {
        return loggedUser;
    }

    public MqttChatUiControllerA getMqttchatGuiController() {
        return mqttchatGuiController;
    }

    public void setMqttchatGuiController(MqttChatUiControllerA mqttchatGuiController) {
        this.mqttchatGuiController = mqttchatGuiController;
    }

    public List<pluginA> getPlugins() {
        return plugins;
    }

    public List<moduleA> getModules() {
        return modules;
    }

    public Settings getMySettings() {
        return mySettings;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    public Messenger getMyMessenger() {
        return myMessenger;
    }

    public DatabaseHandler getDb() {
        return db;
    }

    public Presence getMyPresence() {
        return myPresence;
    }

    public ConnexionParams getConParams() {
        return conParams;
    }

    public FCMmultiParts getmFCMmultiParts() {
        return mFCMmultiParts;
    }

    public MqttClient getMyMqttClient() {
        return myMqttClient;
    }

    public void setMyMqttClient(MqttClient myMqttClient) {
        this.myMqttClient = myMqttClient;
    }

    public EventsCallbacks getEventsCallbacks() {
        return eventsCallbacks;
    }

    public void setEventsCallbacks(EventsCallbacks eventsCallbacks) {
        this.eventsCallbacks = eventsCallbacks;
    }

    public String getDomain() {
        return domain;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isUseFriends() {
        return useFriends;
    }
}
