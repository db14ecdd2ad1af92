package com.zensaza.app.ui.forgetpassword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zensaza.app.R;
import com.zensaza.app.ui.login.LoginActivity;
import com.zensaza.app.ui.login.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)

public class ForgetPasswordJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Test
    public void aValidAddressGetsANewPasswordByMailAndAnUnknownOneTheServersError() {
        String email = Servers.freshEmail();
        Session.member(email, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPasswordLink).performClick();
        ForgetPasswordActivity fp = Robolectric.buildActivity(ForgetPasswordActivity.class, Session.next(login)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText mail = fp.findViewById(R.id.mail);

        mail.setText("ana@");
        assertFalse(fp.findViewById(R.id.sendBtn).isEnabled());
        mail.setText(email);
        assertTrue(fp.findViewById(R.id.sendBtn).isEnabled());
        fp.findViewById(R.id.sendBtn).performClick();
        Session.dialogWith(fp.getString(R.string.mail_sent));
        Session.clickInDialog("OK");
        assertFalse(fp.findViewById(R.id.sendBtn).isEnabled());

        String body = Session.lastMail(email).get("body").getAsString();
        JsonObject again = new JsonObject();
        again.addProperty("mail", email);
        again.addProperty("password", body.substring(body.lastIndexOf(' ') + 1));
        assertTrue(Servers.call("POST", "v2.0/login", again).get("ok").getAsBoolean());

        mail.setText(Servers.freshEmail());
        fp.findViewById(R.id.sendBtn).performClick();
        Session.dialogWith("No account uses this email.");
    }
}
