package com.zensaza.app.ui.main.fragments.adrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testing.Members.*;

import com.google.gson.JsonObject;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

/** The friend-request list. */
@RunWith(RobolectricTestRunner.class)
public class AddRequestsJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Test
    public void aFriendRequestIsListedWithItsMessageClearsTheBadgeAndOpensTheSender() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        logIn(me);
        MainActivity a = openMain(R.id.nav_add_requests);
        waitForText(a, a.getString(R.string.empty_ads_requests_list));

        JsonObject req = pair("userA", eva, "userB", me);
        req.addProperty("message", "Hello Adam!");
        Servers.call("POST", "v2.0/requests", req);
        App.getInstance().getNotificationsManager().incAdRequestsCount();
        swipeRefresh(a, R.id.swipe_container);

        waitForText(a, "Hello Adam!");
        assertNull(find(a.getWindow().getDecorView(), a.getString(R.string.empty_ads_requests_list)));
        assertEquals(0, (int) App.getInstance().getNotificationsManager().getAdRequestsCount().getValue());
        int last = Servers.call("GET", "v2.0/requests?userId=" + me, null).getAsJsonArray("requests").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(last, App.getInstance().getStoragePrefs().getLastAddRequestId());
        clickIn(a, "Eva Test");
        assertProfileOpened(a, eva);
    }
}
