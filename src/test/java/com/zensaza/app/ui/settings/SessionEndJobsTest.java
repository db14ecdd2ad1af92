package com.zensaza.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.active.ActiveActivity;
import com.zensaza.app.ui.login.LoginActivity;
import com.zensaza.app.ui.login.Session;
import com.zensaza.app.ui.splash.SplashActivity;
import com.zensaza.app.utils.Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)

public class SessionEndJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void freshProcess() throws Exception {
        Session.restart();
    }

    /** A logged-in member's settings screen, the preference picked and its question shown. */
    private static SettingsActivity pick(String key, int question) {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings)).findPreference(key).performClick();
        Session.dialogWith(s.getString(question));
        return s;
    }

    @Test
    public void logOutAsksFirstThenEndsTheSessionForGood() throws Exception {
        String email = Servers.freshEmail();
        int id = Session.member(email, true);
        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());

        SettingsActivity s = pick("logout", R.string.logout_confirm);
        Session.clickInDialog("No");
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(MqttChat.getInstance().getLoggedUser().isConnected());

        s = pick("logout", R.string.logout_confirm);
        Session.clickInDialog("OK");
        assertEquals(LoginActivity.class.getName(), Session.nextName(s));
        assertTrue(s.isFinishing());
        assertFalse(MqttChat.getInstance().getLoggedUser().isLogged());
        assertFalse(MqttChat.getInstance().getLoggedUser().isConnected());

        Session.restart();
        assertEquals(0, App.getInstance().getLoggedUser().getUserId());
        assertEquals(LoginActivity.class.getName(), Session.nextName(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertTrue(Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user").getAsJsonObject("account").get("active").getAsBoolean());
    }

    @Test
    public void deletingTheProfileDeactivatesItAndLogsOut() {
        String email = Servers.freshEmail();
        int id = Session.member(email, true);
        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());

        SettingsActivity s = pick("delete_profile", R.string.delete_confirm);
        Session.clickInDialog("OK");
        assertEquals(LoginActivity.class.getName(), Session.nextName(s));
        assertFalse(MqttChat.getInstance().getLoggedUser().isLogged());
        assertFalse(Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user").getAsJsonObject("account").get("active").getAsBoolean());

        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());
        assertEquals(ActiveActivity.class, Util.MainActivity());
    }
}
