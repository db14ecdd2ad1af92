package com.zensaza.app.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.zensaza.app.app.App;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import testing.Servers;

/** Shared steps of the session jobs: a fresh app process, members on the stand-ins, waits on the main looper. */
public final class Session {

    public static final String PASSWORD = "secret1";

    private Session() {
    }

    /** A new start of the process: the chat SDK and App singletons are built again by MyApplication over the stored prefs. */
    public static void restart() throws Exception {
        MqttChatA old = MqttChatA.getInstance();
        if (old != null && old.getMyMqttClient() != null) {
            // the old process's connection ends with it; nothing of it reaches the new one
            old.getMyMqttClient().getMqttAndroidClient().unregisterResources();
            old.getMyMqttClient().getMqttAndroidClient().disconnect(null, null);
        }
        MqttChatA.setInstance(null);
        java.lang.reflect.Field app = App.class.getDeclaredField("mInstance");
        app.setAccessible(true);
        app.set(null, null);
        startProviders();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * A device creates the manifest's content providers at process start, before the app's code runs;
     * Robolectric creates them when first asked. This asks for FirebaseInitProvider, which initialises
     * FirebaseApp from the google_app_id... resources.
     */
    public static void startProviders() {
        android.content.ContentProviderClient c = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(RuntimeEnvironment.getApplication().getPackageName() + ".firebaseinitprovider");
        if (c != null) c.close();
    }

    /** A member registered on the stand-ins, its e-mail activated through the mailed link; returns its id. */
    public static int member(String email, boolean activated) {
        int id = Servers.register("Ana", email, PASSWORD, 1, 77).get("id").getAsInt();
        if (activated) get(link(lastMail(email)));
        return id;
    }

    /** Logs the member in as the login screen does (server, App's user, chat session); returns the answer. */
    public static com.zensaza.app.network.ApiInitResponse logIn(String email, String password) {
        LoginDataSource source = new LoginDataSource();
        com.zensaza.app.network.ApiInitResponse[] answer = new com.zensaza.app.network.ApiInitResponse[1];
        source.getAuthLoginLiveData().observeForever(r -> answer[0] = r);
        source.loginAuth(new com.zensaza.app.models.LoginRequest(email, password));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** The newest mail the app server sent to this address. */
    public static JsonObject lastMail(String to) {
        JsonArray mails = com.google.gson.JsonParser.parseString(get(Servers.start().base() + "/stub/mails")).getAsJsonArray();
        for (int i = mails.size() - 1; i >= 0; i--)
            if (to.equals(mails.get(i).getAsJsonObject().get("to").getAsString())) return mails.get(i).getAsJsonObject();
        throw new AssertionError("no mail to " + to);
    }

    public static String link(JsonObject mail) {
        String body = mail.get("body").getAsString();
        return body.substring(body.indexOf("http"));
    }

    /** What a browser does with a link: GET, the answer as text. */
    public static String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the given one starts next (waits for it). */
    public static Intent next(Activity a) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        return found[0];
    }

    public static String nextName(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /** The showing dialog once it shows this text. */
    public static Dialog dialogWith(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The shown view whose text contains this text under root, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Clicks the button showing this text in the showing dialog. */
    public static void clickInDialog(String text) {
        View v = find(dialogWith(text).getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
