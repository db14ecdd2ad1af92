package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.sdk.sdk;
import com.google.android.material.navigation.NavigationView;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.profile.view.ProfileActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.util.ReflectionHelpers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Members on the stand-ins, the logged one stored as the login screen stores it, and waits on the main looper. */
public final class Members {

    public static final int MAN = 0, WOMAN = 1, FRANCE = 77;

    private Members() {
    }

    /** A new member on the app server; returns its id. */
    public static int member(String name, int gender) {
        return Servers.register(name, Servers.freshEmail(), "secret1", gender, FRANCE).get("id").getAsInt();
    }

    /** What LoginDataSource does with the server's answer: App keeps the user, the chat logs the same id in. */
    public static LoggedUser logIn(int id) {
        // MqttChat and App outlive the test's Application: the app's start builds them again for this one.
        if (MqttChat.getInstance() == null || MqttChat.getInstance().getContext() != RuntimeEnvironment.getApplication()
                || App.getInstance().getContext() != RuntimeEnvironment.getApplication()) {
            if (MqttChat.getInstance() != null && MqttChat.getInstance().getLoggedUser().isLogged()) {
                // the chat session an earlier test (or its screens) opened ends with it
                try {
                    endChat();
                } catch (RuntimeException connecting) {
                    waitFor(() -> MqttChat.getInstance().isStarted());
                    endChat();
                }
            }
            MqttChatA.setInstance(null);
            sdk.setmInstance(null);
            ReflectionHelpers.setStaticField(App.class, "mInstance", null);
            RuntimeEnvironment.getApplication().onCreate();
        }
        JsonObject user = Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user");
        App.getInstance().setLoggedUser(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(user, LoggedUser.class));
        MqttChat.getInstance().logIn(RuntimeEnvironment.getApplication(), id, new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        return App.getInstance().getLoggedUser();
    }

    private static void endChat() {
        AtomicReference<String> out = new AtomicReference<>();
        MqttChat.getInstance().logOut(new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
                out.set("ok");
            }

            @Override
            public void onError(String error) {
                out.set(error);
            }
        });
        waitFor(() -> out.get() != null);
    }

    /** The chat session of the logged user (REST login + MQTT), as the login screen opens it. */
    public static void connect() {
        // the token Firebase gave this device
        SharedPreferencesClass.insertDataString(RuntimeEnvironment.getApplication(), "fcmToken",
                "token-" + MqttChat.getInstance().getLoggedUser().getUserId());
        AtomicReference<String> result = new AtomicReference<>();
        MqttChat.getInstance().Connect(new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
                result.set("ok");
            }

            @Override
            public void onError(String error) {
                result.set("error: " + error);
            }
        });
        waitFor(() -> result.get() != null);
        assertTrue(result.get(), "ok".equals(result.get()));
        waitFor(() -> MqttChat.getInstance().getLoggedUser().isSyncComplete());
    }

    public static void befriend(int a, int b) {
        JsonObject req = new JsonObject();
        req.addProperty("userA", a);
        req.addProperty("userB", b);
        Servers.call("POST", "v2.0/requests", req);
        req.addProperty("userA", b);
        req.addProperty("userB", a);
        assertTrue(Servers.call("POST", "v2.0/friends", req).get("ok").getAsBoolean());
    }

    public static JsonObject pair(String a, int userA, String b, int userB) {
        JsonObject o = new JsonObject();
        o.addProperty(a, userA);
        o.addProperty(b, userB);
        return o;
    }

    /** The main screen, then the drawer item picked as a user picks it. */
    public static MainActivity openMain(int navItem) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) a.findViewById(R.id.navView)).getMenu().performIdentifierAction(navItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Clicks the (clickable parent of the) view showing this text in the activity, once it shows. */
    public static void clickIn(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForText(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    /** A pull on the list, as the user's swipe gives it. */
    public static void swipeRefresh(Activity a, int swipeId) {
        SwipeRefreshLayout swipe = a.findViewById(swipeId);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** The profile screen the app opened last, for this member. */
    public static void assertProfileOpened(Activity a, int userId) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, next.getIntExtra("userId", 0));
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            startServices();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Robolectric starts no service the app starts: this runs them (the chat's contacts sync is one). */
    private static void startServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The latest dialog once it shows the text. */
    public static Dialog dialogWith(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The view showing exactly this text under root, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Clicks the view showing this text (or its clickable parent) in the latest dialog. */
    public static void clickInDialog(String text) {
        View v = find(dialogWith(text).getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
