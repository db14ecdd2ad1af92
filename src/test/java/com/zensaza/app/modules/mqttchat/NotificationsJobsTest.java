package com.zensaza.app.modules.mqttchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Members.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.fcm.MyFirebaseMessagingService;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import testing.Servers;

/** In-app (MQTT) notifications, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void friendRequest(int from, int to) {
        Servers.call("POST", "v2.0/requests", pair("userA", from, "userB", to));
    }

    @Test
    public void aFriendRequestOverMqttIsCountedAndShownWithTheSendersProfile() throws Exception {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        logIn(me);
        connect();
        int notes = App.getInstance().getNotificationsManager().getNotificationsCount().getValue();
        int requests = App.getInstance().getNotificationsManager().getAdRequestsCount().getValue();

        friendRequest(eva, me);

        waitFor(() -> shadowOf(manager()).getNotification(eva) != null);
        Notification n = shadowOf(manager()).getNotification(eva);
        assertEquals("Eva Test", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notifications_N_AD_REQUEST), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(eva, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("userId", 0));
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        assertNotNull(n.getLargeIcon());
        assertEquals(notes + 1, (int) App.getInstance().getNotificationsManager().getNotificationsCount().getValue());
        assertEquals(requests + 1, (int) App.getInstance().getNotificationsManager().getAdRequestsCount().getValue());

        // another sender's notification leaves the older one's tap working
        int lina = member("Lina", WOMAN);
        friendRequest(lina, me);
        waitFor(() -> shadowOf(manager()).getNotification(lina) != null);
        n.contentIntent.send();
        assertEquals(eva, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("userId", 0));
    }

    @Test
    public void aFriendRequestPushedWhileOfflineIsShownAndOpensTheApp() throws Exception {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        logIn(me);
        connect();
        AtomicBoolean out = new AtomicBoolean();
        MqttChat.getInstance().logOut(new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
                out.set(true);
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        waitFor(out::get);
        waitFor(() -> "offline".equals(Servers.call("GET", "v2.0/profile/" + me + "?userId=" + eva, null)
                .getAsJsonObject("user").get("status").getAsString()));

        friendRequest(eva, me);
        JsonObject push = null;
        try (InputStream in = new URL(Servers.start().base() + "/stub/pushes").openStream()) {
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray())
                if (e.getAsJsonObject().get("to").getAsString().equals("token-" + me)) push = e.getAsJsonObject().getAsJsonObject("data");
        }
        assertNotNull(push);
        logIn(me);
        int requests = App.getInstance().getNotificationsManager().getAdRequestsCount().getValue();
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm");
        for (String k : push.keySet()) message.addData(k, push.get(k).getAsString());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());

        waitFor(() -> shadowOf(manager()).getNotification(eva) != null);
        Notification n = shadowOf(manager()).getNotification(eva);
        assertEquals("Eva Test", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(requests, (int) App.getInstance().getNotificationsManager().getAdRequestsCount().getValue());
    }
}
