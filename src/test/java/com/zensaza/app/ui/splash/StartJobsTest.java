package com.zensaza.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;

import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.active.ActiveActivity;
import com.zensaza.app.ui.login.LoginActivity;
import com.zensaza.app.ui.login.Session;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)

public class StartJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void freshProcess() throws Exception {
        Session.restart();
    }

    /** The launcher's way in: the MAIN/LAUNCHER activity of the manifest. */
    private static SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, main.setClass(app, SplashActivity.class)).setup().get();
    }

    @Test
    public void theLauncherShowsTheLoginScreenAndAfterALoginRestoresTheSessionToTheMainScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), Session.nextName(launch()));

        String email = Servers.freshEmail();
        int id = Session.member(email, true);
        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());
        Session.restart();
        assertEquals(id, App.getInstance().getLoggedUser().getUserId());
        assertTrue(MqttChat.getInstance().getLoggedUser().isLogged());
        assertTrue(!MqttChat.getInstance().getLoggedUser().isConnected());

        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), Session.nextName(splash));
        assertTrue(splash.isFinishing());
        assertTrue(MqttChat.getInstance().getLoggedUser().isConnected());
    }

    @Test
    public void aDeactivatedMemberIsRoutedToReactivationAndAnUnknownOneGetsTheErrorLayoutWithLogAndRetry() throws Exception {
        String email = Servers.freshEmail();
        int id = Session.member(email, true);
        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());
        Servers.call("DELETE", "v2.0/profile?userId=" + id, null);
        Session.restart();
        assertEquals(ActiveActivity.class.getName(), Session.nextName(launch()));

        // offline: no server init, the chat is tried with the stored user and the app opens anyway
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(ActiveActivity.class.getName(), Session.nextName(launch()));
        shadowOf(cm).setActiveNetworkInfo(online);

        App.getInstance().getLoggedUser().setId(999999);
        App.getInstance().setLoggedUser(App.getInstance().getLoggedUser());
        Session.restart();
        SplashActivity splash = launch();
        Session.waitFor(() -> splash.findViewById(R.id.errorlayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.prlayout).getVisibility());
        splash.findViewById(R.id.errorlog).performClick();
        Session.dialogWith(splash.getString(R.string.error));
        splash.findViewById(R.id.retryConnect).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.prlayout).getVisibility());
        Session.waitFor(() -> splash.findViewById(R.id.errorlayout).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
