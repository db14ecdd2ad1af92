package com.lanmeza.mqttchat.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.ui.login.LoginDataSource;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import testing.Servers;

/** Shared steps of the chat jobs' tests: members on the stand-ins, a peer on plain paho, driving the main looper. */
public final class ChatKit {

    private ChatKit() {
    }

    /**
     * MqttChat lives across the tests of a JVM while each test has a new Application: one built for an earlier
     * test is dropped and the app's start runs again for this one.
     */
    public static void fresh() {
        if (MqttChat.getInstance() == null || MqttChat.getInstance().getContext() != RuntimeEnvironment.getApplication()) restart();
    }

    /** Builds MqttChat anew, as the app's start does. */
    public static void restart() {
        MqttChatA.setInstance(null);
        com.lanmeza.mqttchat.sdk.sdk.setmInstance(null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Registers a member, befriends the friends, and signs in with the app's login, which connects the chat; returns the id. */
    public static int signIn(String name, int... friends) {
        String email = Servers.freshEmail();
        int id = Servers.register(name, email, "secret12", 1, 1).get("id").getAsInt();
        for (int f : friends) befriend(id, f);
        login(email, id);
        assertEquals(id, App.getInstance().getLoggedUser().getUserId());
        return id;
    }

    /** The login screen's sign-in: the app server's login, then the chat's log in and connect; the device's FCM token is given. */
    public static void login(String email, int id) {
        SharedPreferencesClass.insertDataString(RuntimeEnvironment.getApplication(), "fcmToken", "token-" + id);
        LoginDataSource source = new LoginDataSource();
        source.loginAuth(new LoginRequest(email, "secret12"));
        until(() -> source.getAuthLoginLiveData().getValue() != null, "sign in");
        assertEquals(null, source.getAuthLoginLiveData().getValue().getError());
        until(() -> MqttChat.getInstance().getLoggedUser().isSyncComplete(), "contacts sync");
    }

    /** The logged user's contact with this user, or null. */
    public static com.lanmeza.mqttchat.core.messenger.Contact contact(int userId) {
        int i = MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(userId);
        return i < 0 ? null : MqttChat.getInstance().getLoggedUser().getContacts().get(i);
    }

    /**
     * Opens the chat screen with this user, as the contacts list does, and waits for the conversation's sync: a
     * message that arrives before it ends only updates the contact's preview.
     */
    public static org.robolectric.android.controller.ActivityController<com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity> chat(int userId) {
        org.robolectric.android.controller.ActivityController<com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity> screen = Robolectric.buildActivity(
                com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity.class).putExtra("userId", userId)).setup();
        until(() -> screen.get().getContact().getmSyncMessage().isSync_new_messages_set(), "the conversation's sync");
        return screen;
    }

    /** Registers a member on the app server and returns its id. */
    public static int member(String name) {
        return Servers.register(name, Servers.freshEmail(), "secret12", 1, 1).get("id").getAsInt();
    }

    /** A request to the chat REST stand-in with the app's Basic credentials; the answer's JSON. */
    public static JsonObject rest(String method, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Servers.start().base() + "/chat/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("peer:peer".getBytes(StandardCharsets.UTF_8)));
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pushes the chat server would have sent to Firebase. */
    public static com.google.gson.JsonArray pushes() throws Exception {
        try (InputStream in = new URL(Servers.start().base() + "/stub/pushes").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    /** a asks, b accepts: friends on both servers. */
    public static void befriend(int a, int b) {
        JsonObject req = new JsonObject();
        req.addProperty("userA", a);
        req.addProperty("userB", b);
        Servers.call("POST", "v2.0/requests", req);
        JsonObject acc = new JsonObject();
        acc.addProperty("userA", b);
        acc.addProperty("userB", a);
        Servers.call("POST", "v2.0/friends", acc);
    }

    /** The chat user logs in and connects the way LoginDataSource does; the device's FCM token is given. */
    public static void connect(int userId) {
        SharedPreferencesClass.insertDataString(RuntimeEnvironment.getApplication(), "fcmToken", "token-" + userId);
        final String[] result = new String[1];
        MqttChat.getInstance().logIn(MqttChat.getInstance().getContext(), userId, new Clb(result) {
            @Override
            public void onSuccess(Object o) {
                MqttChat.getInstance().Connect(new Clb(result));
            }
        });
        until(() -> result[0] != null, "connect");
        if (!result[0].equals("ok")) fail("connect: " + result[0]);
        until(() -> MqttChat.getInstance().getLoggedUser().isSyncComplete(), "contacts sync");
    }

    /** Logs out so that the next test starts from no session. */
    public static void logOut() {
        final String[] result = new String[1];
        if (MqttChat.getInstance() != null && MqttChat.getInstance().getLoggedUser().isLogged())
            MqttChat.getInstance().logOut(new Clb(result));
        else result[0] = "ok";
        until(() -> result[0] != null, "log out");
    }

    /** A callback that writes "ok" or the error into result[0]. */
    public static class Clb extends CallbackListener {
        final String[] result;

        public Clb(String[] result) {
            this.result = result;
        }

        @Override
        public void onSuccess(Object o) {
            result[0] = "ok";
        }

        @Override
        public void onError(String error) {
            result[0] = String.valueOf(error);
        }
    }

    /** Runs what is posted to the main looper and the intent services the app started (Robolectric starts none). */
    public static void idle() {
        // One frame of the clock, so that layouts asked for meanwhile are done.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                Service service = Robolectric.buildService(c, i).create().get();
                // Robolectric's ResultReceiver answers on the sending thread: the work runs here, on the main thread.
                c.getMethod("onHandleIntent", Intent.class).invoke(service, i);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Drives the main looper until the condition holds, within a minute. */
    public static void until(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 60000, t0 = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The other side of a chat: a user logged in over REST and connected with a plain paho client. */
    public static class Peer implements AutoCloseable {
        public final int id;
        final String domain;
        final MqttClient client;
        final LinkedBlockingQueue<String[]> inbox = new LinkedBlockingQueue<>();
        final java.util.Set<String> tags = new java.util.HashSet<>();

        public Peer(int id) throws Exception {
            this.id = id;
            domain = MqttChat.getInstance().getDomain();
            JsonObject body = new JsonObject();
            body.addProperty("did", "peer" + id);
            body.addProperty("name", "peer");
            body.addProperty("fcm_token", "peer-token-" + id);
            body.addProperty("voiceCAP", true);
            body.addProperty("videoCAP", true);
            HttpURLConnection c = (HttpURLConnection) new URL(Servers.start().base() + "/chat/v1.0/login/" + id).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("peer:peer".getBytes(StandardCharsets.UTF_8)));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject login;
            try (InputStream in = c.getInputStream()) {
                login = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("response");
            }
            JsonObject con = login.getAsJsonObject("connection_data");
            client = new MqttClient("tcp://127.0.0.1:" + Servers.start().mqtt, id + "." + login.get("device_id").getAsInt() + "@" + domain, new MemoryPersistence());
            MqttConnectOptions o = new MqttConnectOptions();
            o.setUserName(con.get("hash").getAsString());
            o.setPassword(con.get("md5_hash").getAsString().toCharArray());
            client.connect(o);
            client.subscribe(domain + "/message/from/+/to/" + id, 1, (t, m) -> inbox.add(new String[]{t, new String(m.getPayload(), StandardCharsets.UTF_8)}));
            publish(domain + "/users/" + id + "/device", "status", "{\"us\":\"online\",\"ss\":\"online\"}");
        }

        public void publish(String topic, String action, String data) throws Exception {
            client.publish(topic, new MqttMessage(("{\"action\":\"" + action + "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8)));
        }

        /** Waits until the server tells this user's presence as status. */
        public void awaitStatus(int userId, String status) throws Exception {
            String[] seen = new String[1];
            client.subscribe(domain + "/users/" + userId, 1, (t, m) -> seen[0] = JsonParser.parseString(new String(m.getPayload(),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data").get("s").getAsString());
            until(() -> status.equals(seen[0]), "status " + status + " of " + userId);
        }

        /** Sends to a user over the chat's message topic. */
        public void send(int to, String action, String data) throws Exception {
            publish(domain + "/message/from/" + id + "/to/" + to, action, data);
        }

        /** The data of the next payload with this action on the peer's message topic, driving the app meanwhile. */
        public JsonObject next(String action) {
            final JsonObject[] found = new JsonObject[1];
            until(() -> {
                String[] m;
                while (found[0] == null && (m = inbox.poll()) != null) {
                    JsonObject p = JsonParser.parseString(m[1]).getAsJsonObject();
                    JsonObject data = p.getAsJsonObject("data");
                    // delivery is at least once: a message resent under the same tag is seen once
                    boolean again = p.get("action").getAsString().equals("message") && data.has("tag") && !tags.add(data.get("tag").getAsString());
                    if (p.get("action").getAsString().equals(action) && !again) found[0] = data;
                }
                return found[0] != null;
            }, "peer to get " + action);
            return found[0];
        }

        @Override
        public void close() throws Exception {
            if (client.isConnected()) client.disconnect();
            client.close();
        }
    }
}
