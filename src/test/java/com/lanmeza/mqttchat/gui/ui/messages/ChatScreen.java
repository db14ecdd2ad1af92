package com.lanmeza.mqttchat.gui.ui.messages;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.network.ApiInitResponse;
import com.zensaza.app.ui.login.LoginDataSource;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import testing.Servers;

/** The conversation screen as a logged member reaches it, and a second member on a plain MQTT client. */
public final class ChatScreen {

    public static final String PASSWORD = "secret123";
    public static final String DOMAIN = "app-host.example";

    private ChatScreen() {
    }

    private static final List<ActivityController<MessagesActivity>> OPENED = new ArrayList<>();

    /**
     * Closes the conversation screens a test opened (a window left open would lay out again in the next test's
     * set-up) and lets the next application start build the chat SDK and App singletons afresh (they outlive a test).
     */
    public static void forgetSingletons() throws Exception {
        for (ActivityController<MessagesActivity> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
        MqttChatA chat = MqttChatA.getInstance();
        if (chat != null && chat.getLoggedUser().isLogged()) {
            final boolean[] done = {false};
            chat.logOut(new CallbackListener() {
                @Override
                public void onSuccess(Object o) {
                    done[0] = true;
                }

                @Override
                public void onError(String e) {
                    done[0] = true;
                }
            });
            await(() -> done[0], "log out");
        }
        MqttChatA.setInstance(null);
        Field app = App.class.getDeclaredField("mInstance");
        app.setAccessible(true);
        app.set(null, null);
    }

    /** A new member on the app server; the JSON also holds the e-mail. */
    public static JsonObject member(String name) {
        return member(name, 1);
    }

    public static JsonObject member(String name, int gender) {
        String email = Servers.freshEmail();
        JsonObject user = Servers.register(name, email, PASSWORD, gender, 1);
        user.addProperty("email", email);
        return user;
    }

    /** Makes two members friends on the app server: a request, then its acceptance. */
    public static void befriend(JsonObject a, JsonObject b) {
        JsonObject request = new JsonObject();
        request.addProperty("userA", id(a));
        request.addProperty("userB", id(b));
        assertTrue(request.toString(), Servers.call("POST", "v2.0/requests", request).get("ok").getAsBoolean());
        JsonObject accept = new JsonObject();
        accept.addProperty("userA", id(b));
        accept.addProperty("userB", id(a));
        assertTrue(Servers.call("POST", "v2.0/friends", accept).get("ok").getAsBoolean());
    }

    public static int id(JsonObject member) {
        return member.get("id").getAsInt();
    }

    /** The phone's parts that Robolectric leaves empty: media that plays (tones, voice notes) and a front camera. */
    public static void devices() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // a locked screen: the call screens ask to dismiss it (Robolectric's shadow fails a null callback when unlocked)
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    /** Logs in as the login screen does: app server auth, then MqttChat logIn and Connect. */
    public static void login(JsonObject member) {
        devices();
        LoginDataSource source = new LoginDataSource();
        source.loginAuth(new LoginRequest(member.get("email").getAsString(), PASSWORD));
        await(() -> source.getAuthLoginLiveData().getValue() != null, "login");
        ApiInitResponse answer = source.getAuthLoginLiveData().getValue();
        assertTrue(answer.isOk());
        assertNull(answer.getError());
        await(() -> MqttChatA.getInstance().getLoggedUser().isContactsLoadComplete(), "contacts");
    }

    /** Opens the conversation with a member as the users list does (startChatWithUser). */
    public static MessagesActivity open(int userId) {
        Application app = RuntimeEnvironment.getApplication();
        MqttChatA.getInstance().startChatWithUser(app, userId, new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String e) {
                throw new AssertionError(e);
            }
        });
        final Intent[] started = {null};
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, "chat window");
        ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class, started[0]).setup();
        OPENED.add(controller);
        MessagesActivity screen = controller.get();
        assertNotNull(screen.getContact());
        await(() -> screen.binding.rightPanel.getVisibility() == View.GONE, "the conversation's history");
        // the newer messages' sync that follows: a message arriving before it ends only updates the contact's preview
        await(() -> screen.getContact().getmSyncMessage().isSync_new_messages_set(), "the conversation's sync");
        return screen;
    }

    /** Taps the button that shows this text in the dialog on top. */
    public static void tapInDialog(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString()) && v.isClickable()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Runs the main looper until cond holds (network answers come on other threads). */
    public static void await(BooleanSupplier cond, String what) {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Services the app started, in order (Robolectric starts none by itself). */
    public static final List<Intent> SERVICES = new ArrayList<>();

    /** Runs the services the app asked for as the system would: an IntentService handles its intent, others get a start command. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            SERVICES.add(started);
            try {
                Class<?> type = Class.forName(started.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    IntentService service = Robolectric.buildIntentService((Class<IntentService>) type, started).create().get();
                    ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, started));
                } else {
                    Robolectric.buildService((Class<Service>) type, started).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A chat REST request with the app's Basic credentials. */
    public static String chatRest(String method, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Servers.start().base() + "/chat/v1.0/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("app:secret".getBytes(StandardCharsets.UTF_8)));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored conversation of me with other, newest first, as the chat server keeps it. */
    public static JsonArray history(int me, int other) {
        JsonObject answer = JsonParser.parseString(chatRest("GET", "messages/" + other + "?userid=" + me, null)).getAsJsonObject();
        return answer.getAsJsonArray("response");
    }

    /** Another member's device: logged in over the chat REST API, then a plain MQTT client on the broker. */
    public static final class Peer implements AutoCloseable {
        public final int userId;
        public final int deviceId;
        public final MqttClient client;
        public final LinkedBlockingQueue<JsonObject> visio = new LinkedBlockingQueue<>();

        public Peer(int userId) throws Exception {
            this.userId = userId;
            JsonObject login = new JsonObject();
            login.addProperty("did", "peer-" + userId);
            login.addProperty("name", "peer");
            login.addProperty("voiceCAP", true);
            login.addProperty("videoCAP", true);
            JsonObject r = JsonParser.parseString(chatRest("POST", "login/" + userId, login)).getAsJsonObject().getAsJsonObject("response");
            deviceId = r.get("device_id").getAsInt();
            JsonObject con = r.getAsJsonObject("connection_data");
            client = new MqttClient("tcp://127.0.0.1:" + Servers.start().mqtt, userId + "." + deviceId + "@" + DOMAIN, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(con.get("hash").getAsString());
            options.setPassword(con.get("md5_hash").getAsString().toCharArray());
            client.connect(options);
            client.subscribe(DOMAIN + "/visio/from/+/to/" + userId + "/device/" + deviceId, 1,
                    (topic, m) -> visio.add(JsonParser.parseString(new String(m.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject()));
            JsonObject status = new JsonObject();
            status.addProperty("ss", "online");
            JsonObject p = new JsonObject();
            p.addProperty("action", "status");
            p.add("data", status);
            client.publish(DOMAIN + "/users/" + userId + "/device", new MqttMessage(p.toString().getBytes(StandardCharsets.UTF_8)));
        }

        /** The next call packet for this device; cmd names the one awaited (others are skipped). */
        public JsonObject next(String cmd) throws InterruptedException {
            long end = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                JsonObject p = visio.poll(20, TimeUnit.MILLISECONDS);
                if (p != null && p.getAsJsonObject("data").has("cmd") && p.getAsJsonObject("data").get("cmd").getAsString().equals(cmd)) return p;
            }
            throw new AssertionError("no " + cmd + " packet");
        }

        /** Sends a call packet to a member, as the SDK of the other side would. */
        public void send(int to, String action, JsonObject data) throws Exception {
            JsonObject p = new JsonObject();
            p.addProperty("action", action);
            p.add("data", data);
            client.publish(DOMAIN + "/visio/from/" + userId + "/to/" + to, new MqttMessage(p.toString().getBytes(StandardCharsets.UTF_8)));
        }

        /** A chat message to a member, published as the other side's SDK does. */
        public void say(int to, String text) throws Exception {
            say(to, 0, text, null);
        }

        /** A message of a plugin's type (its first parameter p1 when given). */
        public void say(int to, int type, String text, String p1) throws Exception {
            JsonObject data = new JsonObject();
            data.addProperty("m", text);
            data.addProperty("type", type);
            if (p1 != null) data.addProperty("p1", p1);
            data.addProperty("tag", "peer" + System.nanoTime());
            JsonObject p = new JsonObject();
            p.addProperty("action", "message");
            p.add("data", data);
            client.publish(DOMAIN + "/message/from/" + userId + "/to/" + to, new MqttMessage(p.toString().getBytes(StandardCharsets.UTF_8)));
        }

        @Override
        public void close() throws Exception {
            client.disconnect();
            client.close();
        }
    }
}
