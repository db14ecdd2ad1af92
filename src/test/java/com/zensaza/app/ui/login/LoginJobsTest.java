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
import org.robolectric.shadows.ShadowDialog;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)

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

    /**
     * Facebook: the SDK's login button opens its login screen; that screen and the Graph "me" request can't run
     * here, so the test goes on where the callback hands the Graph answer on, and follows the app's path through
     * the server's answers.
     */
    @Test
    public void aFacebookProfileWithoutEMailIsCompletedInTheDialogAndThenSignedUp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(com.zensaza.app.R.id.loginButton).performClick();
        assertEquals("com.facebook.FacebookActivity", Session.nextName(login));
        com.zensaza.app.models.FacebookUser fb = com.zensaza.app.models.FacebookUser.fromFbJson(new org.json.JSONObject(
                "{\"id\":\"fb" + System.nanoTime() + "\",\"first_name\":\"Ana\",\"last_name\":\"Lee\"}"));
        java.lang.reflect.Field field = LoginActivity.class.getDeclaredField("fbuser");
        field.setAccessible(true);
        field.set(login, fb);
        new androidx.lifecycle.ViewModelProvider(login).get(LoginViewModel.class).AuthFacebook(fb);

        android.app.Dialog dialog = Session.dialogWith(login.getString(com.zensaza.app.R.string.complete_fb_infos));
        android.widget.EditText mail = dialog.findViewById(com.zensaza.app.R.id.mail);
        assertTrue(mail.isShown());
        assertTrue(dialog.findViewById(com.zensaza.app.R.id.gender_spinner).isShown());
        dialog.findViewById(com.zensaza.app.R.id.registerBtn).performClick();
        assertEquals(login.getString(com.zensaza.app.R.string.error_field_email), mail.getError().toString());
        assertTrue(dialog.isShowing());

        String email = Servers.freshEmail();
        mail.setText(email);
        ((android.widget.Spinner) dialog.findViewById(com.zensaza.app.R.id.country_spinner)).setSelection(76);
        dialog.findViewById(com.zensaza.app.R.id.registerBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), Session.nextName(login));
        assertEquals(email, App.getInstance().getLoggedUser().getEmail());
        assertEquals(77, App.getInstance().getLoggedUser().getCountry());
        assertTrue(MqttChat.getInstance().getLoggedUser().isConnected());
    }
}
