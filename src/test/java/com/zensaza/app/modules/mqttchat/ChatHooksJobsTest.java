package com.zensaza.app.modules.mqttchat;

import static com.lanmeza.mqttchat.core.ChatKit.contact;
import static com.lanmeza.mqttchat.core.ChatKit.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.ChatKit;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;
import com.zensaza.app.R;
import com.zensaza.app.app.App;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Servers;

/** The app's hooks in the chat against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatHooksJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void freshChat() {
        ChatKit.fresh();
    }

    @After
    public void logOut() {
        ChatKit.logOut();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    /** Three messages may go before the other side replies; the fourth is refused until a reply comes. */
    @Test
    public void messagesWaitForAReply() throws Exception {
        int other = ChatKit.member("Ned"), me = ChatKit.signIn("Mia", other);
        try (ChatKit.Peer ned = new ChatKit.Peer(other)) {
            until(() -> contact(other) != null && MqttChat.getInstance().getLoggedUser().isSyncComplete(), "Ned in the contacts");
            MessagesActivity screen = ChatKit.chat(other).get();
            for (int i = 1; i <= 3; i++) {
                screen.getMessageEditext().setText("m" + i);
                screen.getSendMessageBtn().performClick();
                assertEquals("m" + i, ned.next("message").get("m").getAsString());
                final int sent = i;
                until(() -> contact(other).getMessages().get(sent - 1).getId() > 0, "the ack");
            }
            screen.getMessageEditext().setText("m4");
            screen.getSendMessageBtn().performClick();
            String refused = RuntimeEnvironment.getApplication().getString(R.string.wait_response, "Ned  Test");
            until(() -> refused.equals(dialogText()), "the refusal");
            assertEquals(3, contact(other).getMessages().size());

            ShadowDialog.getLatestDialog().dismiss();
            ned.send(me, "message", "{\"m\":\"reply\",\"type\":0,\"tag\":\"n1\"}");
            until(() -> contact(other).getMessages().size() == 4, "Ned's reply");
            screen.getMessageEditext().setText("m5");
            screen.getSendMessageBtn().performClick();
            assertEquals("m5", ned.next("message").get("m").getAsString());
        }
    }

    /** A first message from a member who is not yet a contact makes the contact and counts in the unread badge. */
    @Test
    public void aFirstMessageFromANewContactCountsAsUnread() throws Exception {
        int other = ChatKit.member("Uma"), me = ChatKit.signIn("Val");
        try (ChatKit.Peer uma = new ChatKit.Peer(other)) {
            uma.send(me, "message", "{\"m\":\"hello\",\"type\":0,\"tag\":\"u1\"}");
            until(() -> contact(other) != null && contact(other).getCount() == 1, "Uma in the contacts");
            until(() -> Integer.valueOf(1).equals(App.getInstance().getNotificationsManager().getMessagesCount().getValue()), "the unread count");
        }
    }

    /** A call needs a reply, then follows the callee's call setting (refused, or paid with tokens). */
    @Test
    public void callsWaitForAReplyThenFollowTheCalleesSetting() throws Exception {
        int other = ChatKit.member("Pia"), me = ChatKit.signIn("Ola", other);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        try (ChatKit.Peer pia = new ChatKit.Peer(other)) {
            until(() -> contact(other) != null && MqttChat.getInstance().getLoggedUser().isSyncComplete(), "Pia in the contacts");
            MessagesActivity screen = ChatKit.chat(other).get();
            screen.getSupportActionBar().getCustomView().findViewById(R.id.audioCall).performClick();
            String noReply = RuntimeEnvironment.getApplication().getString(R.string.wait_response_audio, "Pia  Test");
            until(() -> noReply.equals(dialogText()), "the refusal before a reply");
            ShadowDialog.getLatestDialog().dismiss();

            pia.send(me, "message", "{\"m\":\"call me\",\"type\":0,\"tag\":\"p1\"}");
            until(() -> contact(other).getMessages().size() == 1, "Pia's message");
            setting(other, "sc_video", "4");
            screen.getSupportActionBar().getCustomView().findViewById(R.id.videoCall).performClick();
            String refused = RuntimeEnvironment.getApplication().getString(R.string.not_accept_video_call, "Pia Test");
            until(() -> refused.equals(dialogText()), "the callee's refusal");
            ShadowDialog.getLatestDialog().dismiss();

            setting(other, "sc_audio", "3");
            screen.getSupportActionBar().getCustomView().findViewById(R.id.audioCall).performClick();
            until(() -> ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("CFAlertDialog")
                    && ShadowDialog.getLatestDialog().isShowing(), "the offer to pay tokens");
        }
    }

    static void setting(int userId, String field, String value) {
        JsonObject body = new JsonObject();
        body.addProperty("userid", userId);
        body.addProperty("field", field);
        body.addProperty("value", value);
        assertTrue(Servers.call("POST", "v2.0/editsettings", body).toString(), Servers.call("POST", "v2.0/editsettings", body).get("ok").getAsBoolean());
    }

    /** A member without VIP gets the chat's ad banners; a VIP gets none. */
    @Test
    public void adsOnlyForMembersWithoutVip() throws Exception {
        ChatKit.signIn("Sam");
        assertTrue(MqttChat.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.CONTACTS));
        ChatKit.logOut();

        String email = Servers.freshEmail();
        int vip = Servers.register("Tia", email, "secret12", 1, 1).get("id").getAsInt();
        JsonObject buy = new JsonObject();
        buy.addProperty("userid", vip);
        buy.addProperty("packid", 1);
        assertTrue(Servers.call("POST", "v2.0/vips", buy).get("ok").getAsBoolean());
        ChatKit.restart();
        ChatKit.login(email, vip);
        assertTrue(App.getInstance().getLoggedUser().getAccount().isVip());
        assertFalse(MqttChat.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.CONTACTS));
    }
}
