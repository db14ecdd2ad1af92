package com.zensaza.app.ui.main.fragments.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testing.Members.*;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.ReservationRequest;
import com.zensaza.app.models.User;
import com.zensaza.app.modules.reservations.ReservationsResultInterface;
import com.zensaza.app.modules.reservations.ReservationsUtil;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

/** Reservations list, reserving a user. */
@RunWith(RobolectricTestRunner.class)
public class ReservationsJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    private static JsonArray reservations(int id) {
        return Servers.call("GET", "v2.0/reservations/" + id, null).getAsJsonArray("reservations");
    }

    private static int balance(int id) {
        return Servers.call("GET", "v2.0/tokens?userid=" + id, null).get("balance").getAsInt();
    }

    private static void reserve(int a, int b) {
        Servers.call("POST", "v2.0/reservations", pair("userA", a, "userB", b));
    }

    @Test
    public void aReceivedReservationIsAcceptedFromTheList() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        reserve(eva, me);
        logIn(me);
        MainActivity a = openMain(R.id.nav_reservations);

        clickIn(a, a.getString(R.string.res_state_received));
        clickInDialog(a.getString(R.string.accept));

        dialogWith(a.getString(R.string.reservation_accept_ok));
        waitForText(a, a.getString(R.string.res_state_accepted));
        assertEquals(reservations(me).get(0).getAsJsonObject().get("reqid"), reservations(me).get(0).getAsJsonObject().get("id"));
    }

    @Test
    public void aSentReservationIsCancelledWithItsTokensBackAndAReceivedOneDeclined() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN), lea = member("Lea", WOMAN);
        reserve(me, eva);
        reserve(lea, me);
        logIn(me);
        assertEquals(5, App.getInstance().getLoggedUser().getBalance());
        MainActivity a = openMain(R.id.nav_reservations);

        clickIn(a, a.getString(R.string.res_state_sent));
        clickInDialog(a.getString(R.string.mqttchat_OK));
        dialogWith(a.getString(R.string.reservation_cancel_ok, "25")).dismiss();
        assertEquals(30, balance(me));
        assertEquals(30, App.getInstance().getLoggedUser().getBalance());

        clickIn(a, a.getString(R.string.res_state_received));
        clickInDialog(a.getString(R.string.refuse));
        dialogWith(a.getString(R.string.reservation_decline_ok));
        waitForText(a, a.getString(R.string.no_reservations_found));
        assertEquals(0, reservations(me).size());
    }

    @Test
    public void aChatContactOfTheOtherGenderIsReservedForTwentyFiveTokensThenNoMoreAreLeft() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN), tom = member("Tom", MAN), lea = member("Lea", WOMAN);
        befriend(me, eva);
        befriend(me, tom);
        befriend(me, lea);
        logIn(me);
        connect();
        waitFor(() -> MqttChat.getInstance().getLoggedUser().getContacts().size() == 3);
        MainActivity a = openMain(R.id.nav_reservations);
        ListView panel = a.findViewById(R.id.contacts_list);
        waitFor(() -> panel.getAdapter() != null);
        assertEquals(2, panel.getAdapter().getCount());

        int pick = ((com.lanmeza.mqttchat.core.messenger.User) panel.getAdapter().getItem(0)).getUserId() == eva ? 0 : 1;
        panel.performItemClick(panel.getAdapter().getView(pick, null, panel), pick, pick);
        clickInDialog(a.getString(R.string.send));
        clickInDialog(a.getString(R.string.b_continue));

        dialogWith(a.getString(R.string.reservation_request_ok, "25")).dismiss();
        JsonObject sent = reservations(me).get(0).getAsJsonObject();
        assertEquals(eva, sent.get("userB_id").getAsInt());
        assertEquals(5, balance(me));
        assertEquals(5, App.getInstance().getLoggedUser().getBalance());

        panel.performItemClick(panel.getAdapter().getView(1 - pick, null, panel), 1 - pick, 1 - pick);
        clickInDialog(a.getString(R.string.send));
        clickInDialog(a.getString(R.string.b_continue));
        assertNotNull(dialogWith(a.getString(R.string.insufficient_balance)));
        assertEquals(1, reservations(me).size());
    }

    @Test
    public void aMemberOfTheSameGenderIsNotReserved() {
        int me = member("Adam", MAN), tom = member("Tom", MAN);
        logIn(me);
        MainActivity a = openMain(R.id.nav_reservations);

        new ReservationsUtil(a).sendReservationRequest(new User(tom, "Tom Test", MAN, ""),
                new ReservationRequest(me, tom), new ReservationsResultInterface() {
                    @Override
                    public void progress(Boolean show) {
                    }

                    @Override
                    public void ReservationSendSuccess(ReservationRequest request) {
                        throw new AssertionError("sent");
                    }

                    @Override
                    public void ReservationSendError(ReservationRequest request, String error) {
                        throw new AssertionError(error);
                    }
                });

        dialogWith(a.getString(R.string.reservation_same_gender_error));
        assertEquals(0, reservations(me).size());
    }
}
