package com.zensaza.app.modules.mqttchat;

import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.await;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.history;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.gui.ui.messages.ChatScreen;
import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.shawnlin.numberpicker.NumberPicker;
import com.zensaza.app.R;
import com.zensaza.app.modules.mqttchat.modules.UserProfile;
import com.zensaza.app.modules.mqttchat.modules.UserReservation;
import com.zensaza.app.modules.mqttchat.plugins.TokensPlugin;
import com.zensaza.app.ui.profile.view.ProfileActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Servers;

/** The app's modules and plugin in the conversation screen (profile, reservation, tokens). */
@RunWith(RobolectricTestRunner.class)

public class ChatModulesJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        ChatScreen.forgetSingletons();
    }

    @After
    public void forget() throws Exception {
        ChatScreen.forgetSingletons();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject me, other;

    private MessagesActivity chat(int otherGender) {
        me = ChatScreen.member("Ana", 1);
        other = ChatScreen.member("Eva", otherGender);
        ChatScreen.befriend(me, other);
        ChatScreen.login(me);
        return ChatScreen.open(id(other));
    }

    private static int moduleIndex(Class<?> type) {
        for (int i = 0; i < MqttChatA.getInstance().getModules().size(); i++)
            if (type.isInstance(MqttChatA.getInstance().getModules().get(i))) return i;
        throw new AssertionError(type.getName());
    }

    private static int balance(JsonObject member) {
        return Servers.call("GET", "v2.0/tokens?userid=" + id(member), null).get("balance").getAsInt();
    }

    @Test
    public void theProfileModuleOpensThePartnersProfile() {
        MessagesActivity screen = chat(2);
        shadowOf(screen).clickMenuItem(moduleIndex(UserProfile.class));
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(other), profile.getIntExtra("userId", 0));
        assertEquals("Eva Test", profile.getStringExtra("user_name"));
    }

    @Test
    public void aReservationIsPaidInTokensAndRefusedBetweenSameGenders() {
        MessagesActivity screen = chat(2);
        shadowOf(screen).clickMenuItem(moduleIndex(UserReservation.class));
        ChatScreen.tapInDialog(app.getString(R.string.send));
        ChatScreen.tapInDialog(app.getString(R.string.b_continue));
        await(() -> balance(me) == 30 - com.zensaza.app.Config.ReservationsTokens, "the reservation's payment");
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && app.getString(R.string.reservation_request_ok, "" + com.zensaza.app.Config.ReservationsTokens)
                .equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()), "the confirmation");

        JsonObject mia = ChatScreen.member("Mia", 1);
        ChatScreen.befriend(me, mia);
        MessagesActivity sameGender = ChatScreen.open(id(mia));
        int before = ShadowDialog.getShownDialogs().size();
        shadowOf(sameGender).clickMenuItem(moduleIndex(UserReservation.class));
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(app.getString(R.string.reservation_same_gender_error),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(30 - com.zensaza.app.Config.ReservationsTokens, balance(me));
    }

    @Test
    public void tokensAreSentFromTheOthersPanelUpToTheBalance() {
        MessagesActivity screen = chat(2);
        screen.binding.micButton.performClick();
        pluginA tokens = MqttChatA.getInstance().getPluginByName("TokensUtil");
        LinearLayout icons = screen.binding.pluginsView.pluginsIconsLayout;
        for (int i = 0; i < icons.getChildCount(); i++)
            if (Integer.valueOf(tokens.getpIndex()).equals(icons.getChildAt(i).getTag())) icons.getChildAt(i).performClick();
        NumberPicker picker = tokens.getRootView().findViewById(R.id.number_picker);
        assertEquals(30, picker.getMaxValue());

        picker.setValue(5);
        screen.getSendMessageBtn().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> history(id(me), id(other)).size() == 1, "the tokens message");
        JsonObject sent = history(id(me), id(other)).get(0).getAsJsonObject();
        assertEquals(tokens.getpIndex(), sent.get("type").getAsInt());
        assertEquals("5", sent.get("p1").getAsString());
        assertEquals(25, balance(me));
        assertEquals(35, balance(other));
        await(() -> picker.getMaxValue() == 25, "the picker's new limit");
    }
}
