package com.zensaza.app.ui.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zensaza.app.R;
import com.zensaza.app.models.LoggedUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import testing.MineJobs;

/** The shop page itself is a web site that does not exist here: only the screen around it is run. */
public class PayJobsTest extends MineJobs {

    @Test
    public void theShopPageIsOpenedForMeAndMayCloseTheScreen() throws Exception {
        LoggedUser me = login("Ana", 1);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        WebView web = pay.findViewById(R.id.webview);

        assertEquals(com.zensaza.app.Config.URL_PAY_TOKENS + "?lg=en&userId=" + me.getUserId(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        pay.onOptionsItemSelected(new RoboMenuItem(R.id.pay_help_icon));
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // the page's script bridge: window.Android.closeActivity()
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        bridge.getClass().getMethod("closeActivity").invoke(bridge);
        assertTrue(pay.isFinishing());
    }
}
