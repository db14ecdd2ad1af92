package com.zensaza.app.ui.main.fragments.reactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testing.Members.*;

import android.widget.EditText;

import com.zensaza.app.R;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Servers;

/** Sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class ReactionsJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Test
    public void feedbackLongerThanTenCharactersIsSentAndShorterIsNot() {
        logIn(member("Adam", MAN));
        MainActivity a = openMain(R.id.nav_reactions);
        waitFor(() -> a.findViewById(R.id.reactionsTxt) != null);
        EditText text = a.findViewById(R.id.reactionsTxt);

        text.setText("Ten chars!");
        a.findViewById(R.id.sendReaction).performClick();
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        text.setText("Nice app, thanks");
        a.findViewById(R.id.sendReaction).performClick();
        dialogWith(a.getString(R.string.reaction_ok));
        assertEquals("", text.getText().toString());
    }
}
