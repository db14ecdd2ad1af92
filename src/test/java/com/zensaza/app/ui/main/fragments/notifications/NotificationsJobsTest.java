package com.zensaza.app.ui.main.fragments.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.Members.*;

import android.os.Looper;

import com.google.android.material.navigation.NavigationView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.main.fragments.reservations.ReservationsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.Servers;

/** The notifications list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    private static int read(int me) {
        return Servers.call("GET", "v2.0/notifications/" + me, null).getAsJsonArray("notifications")
                .get(0).getAsJsonObject().get("n_read").getAsInt();
    }

    @Test
    public void aLikeIsListedAndOpeningItMarksItReadAndShowsTheLiker() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        Servers.call("POST", "v2.0/likes/" + eva, pair("id", me, "value", 1));
        logIn(me);
        App.getInstance().getNotificationsManager().incNotificationsCount();
        MainActivity a = openMain(R.id.nav_notifications);

        waitForText(a, a.getString(R.string.notifications_N_LIKES));
        assertEquals(0, (int) App.getInstance().getNotificationsManager().getNotificationsCount().getValue());
        assertEquals(0, read(me));
        clickIn(a, "Eva Test");

        assertProfileOpened(a, eva);
        waitFor(() -> read(me) == 1);
    }

    @Test
    public void aReservationRequestOpensTheReservationsTab() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        Servers.call("POST", "v2.0/reservations", pair("userA", eva, "userB", me));
        logIn(me);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) screen.get().findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // the list a rotation brings back still hands its taps to the main screen
        MainActivity a = screen.recreate().get();

        clickIn(a, a.getString(R.string.notifications_N_RESERVATION_REQUEST));

        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("reservations") != null);
        assertNotNull((ReservationsFragment) a.getSupportFragmentManager().findFragmentByTag("reservations"));
        waitForText(a, a.getString(R.string.res_state_received));
    }
}
