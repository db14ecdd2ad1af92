package com.zensaza.app.ui.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.login.Session;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)

public class ActiveJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void freshProcess() throws Exception {
        Session.restart();
    }

    private static ActiveActivity open() {
        ActiveActivity a = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(ActiveActivity a) {
        return ((TextView) a.findViewById(R.id.activeTxt)).getText().toString();
    }

    @Test
    public void aDisabledMemberReactivatesAndReachesTheMainScreen() {
        String email = Servers.freshEmail();
        int id = Session.member(email, true);
        Servers.call("DELETE", "v2.0/profile?userId=" + id, null);
        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());

        ActiveActivity a = open();
        assertEquals(a.getString(R.string.account_disabled), a.getTitle().toString());
        assertEquals(a.getString(R.string.reactivate_account_txt), text(a));
        a.findViewById(R.id.sendBtn).performClick();
        assertEquals(MainActivity.class.getName(), Session.nextName(a));
        assertTrue(App.getInstance().getLoggedUser().getAccount().isActive());
        assertTrue(Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user").getAsJsonObject("account").get("active").getAsBoolean());
    }

    @Test
    public void aSanctionCanBeLiftedOnlyOnceItsDaysHaveRunOut() {
        String email = Servers.freshEmail();
        int id = Session.member(email, true);
        for (int i = 0; i < 3; i++) {
            com.google.gson.JsonObject report = new com.google.gson.JsonObject();
            report.addProperty("userA", Session.member(Servers.freshEmail(), true));
            report.addProperty("userB", id);
            report.addProperty("r_index", 2);
            Servers.call("POST", "v2.0/reports", report);
        }
        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());

        ActiveActivity a = open();
        assertEquals(a.getString(R.string.account_sanctioned), a.getTitle().toString());
        Session.waitFor(() -> text(a).contains("Inappropriate photos"));
        assertTrue(text(a), text(a).contains("Days left: 7"));
        assertFalse(a.findViewById(R.id.sendBtn).isEnabled());

        Servers.call("POST", "stub/clock?advance=" + 7 * 86400, null);
        ActiveActivity later = open();
        Session.waitFor(() -> later.findViewById(R.id.sendBtn).isEnabled());
        assertTrue(text(later), text(later).contains("Days left: 0"));
        later.findViewById(R.id.sendBtn).performClick();
        assertEquals(MainActivity.class.getName(), Session.nextName(later));
        assertEquals(0, App.getInstance().getLoggedUser().getAccount().getLock_days());
        assertTrue(App.getInstance().getLoggedUser().getAccount().isActive());
    }
}
