package com.zensaza.app.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.account.ActivateActivity;
import com.zensaza.app.ui.login.LoginActivity;
import com.zensaza.app.ui.login.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)

public class RegisterJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void freshProcess() throws Exception {
        Session.restart();
    }

    /** The register screen reached from the login screen's link, filled in and sent. */
    private static RegisterActivity fillAndSend(String name, String mail, String password, String again) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerLink).performClick();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, Session.next(login)).setup().get();
        ((EditText) r.findViewById(R.id.name)).setText(name);
        ((EditText) r.findViewById(R.id.surname)).setText("Lee");
        ((EditText) r.findViewById(R.id.mail)).setText(mail);
        ((EditText) r.findViewById(R.id.password)).setText(password);
        ((EditText) r.findViewById(R.id.rpassword)).setText(again);
        ((Spinner) r.findViewById(R.id.gender_spinner)).setSelection(1);
        ((Spinner) r.findViewById(R.id.country_spinner)).setSelection(76);
        r.findViewById(R.id.registerBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    @Test
    public void aNewMemberRegistersAndIsConnectedOnTheActivationScreen() {
        String email = Servers.freshEmail();
        RegisterActivity r = fillAndSend("Ana", email, "secret1", "secret1");

        assertEquals(ActivateActivity.class.getName(), Session.nextName(r));
        assertTrue(r.isFinishing());
        int id = App.getInstance().getLoggedUser().getUserId();
        assertTrue(MqttChat.getInstance().getLoggedUser().isConnected());
        JsonObject user = Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user");
        assertEquals(email, user.get("email").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals(77, user.get("country").getAsInt());
        assertFalse(user.getAsJsonObject("account").get("verified").getAsBoolean());
        assertTrue(Session.lastMail(email).get("body").getAsString().contains("/v2.0/activate?token="));
    }

    @Test
    public void fieldMistakesStayOnScreenAndATakenAddressIsRefusedByTheServer() {
        RegisterActivity r = fillAndSend("", "ana@", "abc", "abd");
        assertEquals(r.getString(R.string.error_field_required), ((EditText) r.findViewById(R.id.name)).getError().toString());
        assertEquals(r.getString(R.string.error_field_email), ((EditText) r.findViewById(R.id.mail)).getError().toString());
        assertEquals(r.getString(R.string.error_field_password), ((EditText) r.findViewById(R.id.password)).getError().toString());
        assertEquals(r.getString(R.string.error_field_rpassword), ((EditText) r.findViewById(R.id.rpassword)).getError().toString());
        assertTrue(r.findViewById(R.id.rpassword).hasFocus());
        assertNull(shadowOf(r).getNextStartedActivity());

        String email = Servers.freshEmail();
        Session.member(email, false);
        RegisterActivity taken = fillAndSend("Ana", email, "secret1", "secret1");
        Session.dialogWith("This email is already registered.");
        assertFalse(taken.isFinishing());
        assertNull(shadowOf(taken).getNextStartedActivity());
        assertFalse(MqttChat.getInstance().getLoggedUser().isLogged());
    }
}
