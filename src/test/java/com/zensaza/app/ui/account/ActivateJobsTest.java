package com.zensaza.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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

public class ActivateJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void freshProcess() throws Exception {
        Session.restart();
    }

    @Test
    public void theMailedLinkVerifiesTheAddressAndOnlyThenContinueOpensTheMainScreen() {
        String email = Servers.freshEmail();
        Session.member(email, false);
        assertTrue(Session.logIn(email, Session.PASSWORD).isOk());
        ActivateActivity a = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = a.findViewById(R.id.email);
        assertEquals(email, field.getText().toString());
        assertFalse(a.findViewById(R.id.sendBtn).isEnabled());

        field.setText("ana@x");
        a.findViewById(R.id.sendMailBtn).performClick();
        assertEquals(a.getString(R.string.error_field_email), field.getError().toString());

        String other = Servers.freshEmail();
        field.setText(other);
        a.findViewById(R.id.sendMailBtn).performClick();
        Session.dialogWith(a.getString(R.string.account_activation_ok));
        Session.clickInDialog("OK");
        assertFalse(a.findViewById(R.id.sendMailBtn).isEnabled());
        assertFalse(field.isEnabled());
        assertTrue(a.findViewById(R.id.sendBtn).isEnabled());

        a.findViewById(R.id.sendBtn).performClick();
        Session.dialogWith(a.getString(R.string.not_verified));
        Session.clickInDialog("OK");
        assertNull(shadowOf(a).getNextStartedActivity());

        Session.get(Session.link(Session.lastMail(other)));
        a.findViewById(R.id.sendBtn).performClick();
        assertEquals(MainActivity.class.getName(), Session.nextName(a));
        assertTrue(App.getInstance().getLoggedUser().getAccount().isVerified());
    }
}
