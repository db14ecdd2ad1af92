package com.zensaza.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.account.ActivateActivity;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", shadows = ShadowRetrofitPlatform.class)
public class LoginJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void freshProcess() throws Exception {
        Session.restart();
    }

    private static LoginActivity typeAndSend(String mail, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(com.zensaza.app.R.id.mail);
        ((android.widget.EditText) login.findViewById(com.zensaza.app.R.id.mail)).setText(mail);
        ((android.widget.EditText) login.findViewById(com.zensaza.app.R.id.password)).setText(password);
        login.findViewById(com.zensaza.app.R.id.loginBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void aMemberLogsInAndReachesTheMainScreenWithTheChatConnected() {
        String email = Servers.freshEmail();
        int id = Session.member(email, true);

        LoginActivity login = typeAndSend(email, Session.PASSWORD);

        assertEquals(MainActivity.class.getName(), Session.nextName(login));
        assertTrue(login.isFinishing());
        assertEquals(id, App.getInstance().getLoggedUser().getUserId());
        assertEquals(id, MqttChat.getInstance().getLoggedUser().getUserId());
        assertTrue(MqttChat.getInstance().getLoggedUser().isConnected());
    }

    @Test
    public void emptyOrShortFieldsAreRefusedOnScreenAndAWrongPasswordByTheServer() {
        LoginActivity empty = typeAndSend("", "abc");
        android.widget.EditText mail = empty.findViewById(com.zensaza.app.R.id.mail);
        android.widget.EditText password = empty.findViewById(com.zensaza.app.R.id.password);
        assertEquals(empty.getString(com.zensaza.app.R.string.error_field_email), mail.getError().toString());
        assertEquals(empty.getString(com.zensaza.app.R.string.error_field_password), password.getError().toString());
        assertTrue(password.hasFocus());
        assertNull(ShadowDialog.getLatestDialog());

        String email = Servers.freshEmail();
        Session.member(email, true);
        LoginActivity wrong = typeAndSend(email, "guess1");
        Session.dialogWith("Wrong email or password.");
        assertFalse(wrong.isFinishing());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(MqttChat.getInstance().getLoggedUser().isLogged());
    }

    @Test
    public void anUnverifiedMemberIsSentToTheActivationScreen() {
        String email = Servers.freshEmail();
        Session.member(email, false);
        assertEquals(ActivateActivity.class.getName(), Session.nextName(typeAndSend(email, Session.PASSWORD)));
    }
}
