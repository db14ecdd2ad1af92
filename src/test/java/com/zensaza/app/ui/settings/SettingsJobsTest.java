package com.zensaza.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Members.*;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Settings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import testing.Servers;

/** Settings (password), regional, privacy, e-mail and phone notification settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final int SPAIN = 210;
    private SettingsActivity a;

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    /** The settings screen, then the sub-screen behind the header preference (null: the root). */
    private PreferenceFragmentCompat open(String header) {
        a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat root = (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.settings);
        if (header == null) return root;
        root.findPreference(header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** What the list dialog does with the user's pick. */
    private static void choose(ListPreference p, String value) {
        if (p.callChangeListener(value)) p.setValue(value);
    }

    private static JsonObject server(int id) {
        return Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user");
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() {
        String mail = Servers.freshEmail();
        int me = Servers.register("Adam", mail, "secret1", MAN, FRANCE).get("id").getAsInt();
        logIn(me);
        open(null).findPreference("password").performClick();
        assertEquals(a.getString(R.string.activity_settings), a.getSupportActionBar().getTitle().toString());
        Dialog d = dialogWith(a.getString(R.string.pref_password));
        ((EditText) d.findViewById(R.id.oldPassword)).setText("wrong1");
        ((EditText) d.findViewById(R.id.newPassword)).setText("newpass");
        ((EditText) d.findViewById(R.id.repeatPassword)).setText("newpass");

        d.findViewById(R.id.sendBtn).performClick();
        dialogWith("Wrong password.").dismiss();
        ((EditText) d.findViewById(R.id.oldPassword)).setText("secret1");
        d.findViewById(R.id.sendBtn).performClick();

        waitFor(() -> a.getString(R.string.new_password_edit_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject login = new JsonObject();
        login.addProperty("mail", mail);
        login.addProperty("password", "newpass");
        assertTrue(Servers.call("POST", "v2.0/login", login).get("ok").getAsBoolean());
    }

    @Test
    public void aNewCountryLoadsItsCitiesAndAnUnknownCityIsRolledBack() {
        int me = member("Adam", MAN);
        logIn(me);
        PreferenceFragmentCompat f = open("regional_header");
        ListPreference country = f.findPreference("countryS"), city = f.findPreference("city");

        choose(country, String.valueOf(SPAIN));
        // the country's save and the city list are two requests: wait for both answers
        waitFor(() -> city.isEnabled() && city.getEntries().length > 1 && App.getInstance().getSearchFilter().getCountryCode() == SPAIN);
        assertEquals(SPAIN, server(me).get("country").getAsInt());
        assertEquals(SPAIN, App.getInstance().getLoggedUser().getCountry());
        assertEquals(SPAIN, App.getInstance().getSearchFilter().getCountryCode());
        choose(city, "Madrid");
        waitFor(() -> "Madrid".equals(App.getInstance().getLoggedUser().getCity()));
        assertEquals("Madrid", server(me).get("city").getAsString());

        choose(city, "Atlantis");
        waitFor(() -> "Madrid".equals(city.getValue()));
        assertEquals("Madrid", server(me).get("city").getAsString());

        // A country the server refuses puts back the country and the city it had cleared
        choose(country, "9999");
        waitFor(() -> String.valueOf(SPAIN).equals(country.getValue()));
        assertEquals("Madrid", city.getValue());
        assertEquals("Madrid", server(me).get("city").getAsString());
    }

    @Test
    public void aPrivacyChoiceReachesTheServerAndOutlivesARestart() {
        int me = member("Adam", MAN);
        logIn(me);
        PreferenceFragmentCompat f = open("privacy_header");

        choose(f.findPreference("sc_messages"), Settings.CONTACTS);

        // the server stores the choice before its answer reaches the app
        waitFor(() -> Settings.CONTACTS.equals(App.getInstance().getLoggedUser().getSettings().getSc_messages()));
        assertEquals(Settings.CONTACTS, server(me).getAsJsonObject("settings").get("sc_messages").getAsString());
        Settings restarted = new Settings();
        restarted.fromFile();
        assertEquals(Settings.CONTACTS, restarted.getSc_messages());
    }

    @Test
    public void mailsOfLikesAreSentOnceSwitchedOn() throws Exception {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        logIn(me);
        PreferenceFragmentCompat f = open("emails_header");

        ((SwitchPreference) f.findPreference("sne_likes")).performClick();

        waitFor(() -> App.getInstance().getLoggedUser().getSettings().getSne_likes());
        assertTrue(server(me).getAsJsonObject("settings").get("sne_likes").getAsBoolean());
        Servers.call("POST", "v2.0/likes/" + eva, pair("id", me, "value", 1));
        String mails = new String(new URL(Servers.start().base() + "/stub/mails").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(mails.contains(App.getInstance().getLoggedUser().getEmail()));
    }

    @Test
    public void likesShowOnThePhoneOnlyOnceSwitchedOnAndMessagesCanBeSilenced() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN), lea = member("Lea", WOMAN);
        logIn(me);
        connect();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Servers.call("POST", "v2.0/likes/" + eva, pair("id", me, "value", 1));
        waitFor(() -> App.getInstance().getNotificationsManager().getNotificationsCount().getValue() > 0);
        assertEquals(0, shadowOf(nm).size());

        PreferenceFragmentCompat f = open("notifications_header");
        ((SwitchPreference) f.findPreference("snc_likes")).performClick();
        ((SwitchPreference) f.findPreference("snc_messages")).performClick();
        Servers.call("POST", "v2.0/likes/" + lea, pair("id", me, "value", 1));

        waitFor(() -> shadowOf(nm).getNotification(lea) != null);
        assertFalse(MqttChat.getInstance().getMySettings().isNotifications());
        Settings restarted = new Settings();
        restarted.fromFile();
        assertTrue(restarted.getSnc_likes());
        assertFalse(restarted.getSnc_messages());
    }
}
