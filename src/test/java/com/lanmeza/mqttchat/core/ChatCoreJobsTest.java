package com.lanmeza.mqttchat.core;

import static com.lanmeza.mqttchat.core.ChatKit.contact;
import static com.lanmeza.mqttchat.core.ChatKit.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmeza.mqttchat.core.fcm.MyFirebaseMessagingService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmeza.mqttchat.gui.ui.fragments.contacts.ContactsFragment;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.adapters.ContactsAdapter;
import com.lanmeza.mqttchat.mqttchat.gui.R;


import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Servers;

/** The chat core's jobs against the chat server stand-in, the other side being a plain paho client. */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreJobsTest {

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

    /** Connect, see the friend online, send from the chat screen, ack, receive, read marks both ways. */
    @Test
    public void aConversationWithAFriendOverMqtt() throws Exception {
        int me = ChatKit.member("Ann"), other = ChatKit.member("Bob");
        ChatKit.befriend(me, other);
        try (ChatKit.Peer bob = new ChatKit.Peer(other)) {
            ChatKit.connect(me);
            assertTrue(MqttChat.getInstance().isStarted());
            Contact c = contact(other);
            assertEquals("Bob", c.getUser().getName());
            until(() -> "online".equals(contact(other).getUser().getStatus()), "Bob's presence");
            // a contacts page that gives a status with no time leaves the known one
            MqttChat.getInstance().getLoggedUser().getContacts().sync(Contact.contactFromJson(
                    new JSONObject("{\"userid\":" + other + ",\"name\":\"Bob\",\"status\":\"offline\",\"timestamp\":null}")));
            assertEquals("online", contact(other).getUser().getStatus());

            ActivityController<MessagesActivity> screen = ChatKit.chat(other);
            MessagesActivity activity = screen.get();
            activity.getMessageEditext().setText("hello Bob");
            activity.getSendMessageBtn().performClick();

            JsonObject got = bob.next("message");
            assertEquals("hello Bob", got.get("m").getAsString());
            int id = got.get("id").getAsInt();
            until(() -> contact(other).getMessages().size() > 0 && contact(other).getMessages().get(0).getId() == id, "the ack");
            Message sent = contact(other).getMessages().get(0);
            assertEquals(Message.DELIVRED, sent.getState());

            bob.send(me, "message", "{\"m\":\"hi Ann\",\"type\":0,\"tag\":\"t1\",\"p1\":\"\",\"p2\":\"\",\"p3\":\"\",\"p4\":\"\",\"p5\":\"\"}");
            until(() -> contact(other).getMessages().size() == 2, "Bob's message");
            Message in = contact(other).getMessages().get(1);
            assertEquals("hi Ann", in.getMessage());
            assertEquals(in.getId(), bob.next("read").get("id").getAsInt());

            bob.send(me, "read", "{\"id\":" + id + "}");
            until(() -> contact(other).getMessages().get(0).isRead(), "the read mark of Ann's message");

            // A rotation recreates the screen, which stays on its conversation
            screen.recreate();
            assertFalse(screen.get().isFinishing());
            assertEquals(other, screen.get().getToUserId());
            // a window opened over it stays the one that messages reach once this one stops
            screen.pause();
            ActivityController<MessagesActivity> next = ChatKit.chat(other);
            screen.stop().destroy();
            assertSame(next.get(), MqttChat.getInstance().getMqttchatGuiController().getMessageActivity());
            next.pause().stop().destroy();
        }
    }

    /** No session without a logged user; a connection the broker drops comes back and messages flow again. */
    @Test
    public void connectNeedsAUserAndALostConnectionComesBack() throws Exception {
        String[] result = new String[1];
        MqttChat.getInstance().Connect(new ChatKit.Clb(result));
        assertEquals("No logged user", result[0]);
        MqttChat.getInstance().ReConnect(new ChatKit.Clb(result = new String[1]));
        assertEquals("No logged user", result[0]);

        int me = ChatKit.member("Cid"), other = ChatKit.member("Dan");
        ChatKit.befriend(me, other);
        try (ChatKit.Peer dan = new ChatKit.Peer(other)) {
            ChatKit.connect(me);
            ConnexionParams p = MqttChat.getInstance().getConParams();
            MqttClient intruder = new MqttClient(MqttChat.getInstance().getMqttBrokerURI(),
                    com.lanmeza.mqttchat.core.mqtt.MqttClient.buildMqttCLientID(me, p.getDeviceId()), new MemoryPersistence());
            MqttConnectOptions o = new MqttConnectOptions();
            o.setUserName(p.getMqttToken());
            o.setPassword(p.getMqttTokenPasswd().toCharArray());
            intruder.connect(o);
            until(() -> MqttChat.getInstance().isConnectionLost(), "the connection to drop");
            until(() -> !MqttChat.getInstance().isConnectionLost() && MqttChat.getInstance().getLoggedUser().isSyncComplete(), "the reconnection");
            intruder.close(true);
            dan.send(me, "message", "{\"m\":\"back?\",\"type\":0,\"tag\":\"t2\"}");
            until(() -> contact(other).getLastMessage() != null && "back?".equals(contact(other).getLastMessage().getMessage()), "a message after reconnecting");
        }
    }

    /** Typing shows while the friend types, and typing in the chat screen tells the friend. */
    @Test
    public void typingBothWays() throws Exception {
        int me = ChatKit.member("Eve"), other = ChatKit.member("Fay");
        ChatKit.befriend(me, other);
        try (ChatKit.Peer fay = new ChatKit.Peer(other)) {
            ChatKit.connect(me);
            until(() -> "online".equals(contact(other).getUser().getStatus()), "Fay's presence");
            fay.send(me, "typing", "{\"on\":1}");
            until(() -> contact(other).isTyping(), "Fay typing");
            fay.send(me, "typing", "{\"on\":0}");
            until(() -> !contact(other).isTyping(), "Fay stopping");

            ActivityController<MessagesActivity> screen = ChatKit.chat(other);
            screen.get().getMessageEditext().setText("h");
            assertEquals(1, fay.next("typing").get("on").getAsInt());
            screen.pause().stop().destroy();
        }
    }

    /** Messages sent while offline become pushes that the messaging service shows; the chat then pages its history. */
    @Test
    public void offlineMessagesArePushedThenPagedInTheChat() throws Exception {
        int me = ChatKit.member("Gus"), other = ChatKit.member("Hal");
        ChatKit.befriend(me, other);
        ChatKit.connect(me);
        ChatKit.logOut();
        try (ChatKit.Peer hal = new ChatKit.Peer(other)) {
            hal.awaitStatus(me, "offline");
            for (int i = 1; i <= 25; i++) hal.send(me, "message", "{\"m\":\"m" + i + "\",\"type\":0,\"tag\":\"h" + i + "\"}");
            for (int i = 1; i <= 25; i++) hal.next("ack");
        }
        ChatKit.connect(me);
        JsonObject push = null;
        for (com.google.gson.JsonElement e : ChatKit.pushes())
            if (e.getAsJsonObject().get("to").getAsString().equals("token-" + me)) push = e.getAsJsonObject().getAsJsonObject("data");
        RemoteMessage.Builder b = new RemoteMessage.Builder("chat@fcm");
        for (String k : push.keySet()) b.addData(k, push.get(k).getAsString());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(b.build());
        // A push of other data, with no type, is handed to the app's listeners
        RemoteMessage[] data = new RemoteMessage[1];
        MqttChat.getInstance().addMqttchatFCMListener(new com.lanmeza.mqttchat.core.listeners.MqttChatFCMListener() {
            public void onReceiveFCMNotification(boolean background, int contactId, com.lanmeza.mqttchat.core.messenger.Notification n) {
            }

            public void onReceiveOtherFCMData(RemoteMessage remoteMessage) {
                data[0] = remoteMessage;
            }
        });
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("offer", "1").build());
        assertEquals("1", data[0].getData().get("offer"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(nm).getAllNotifications().size() > 0, "the message notification");

        assertEquals(25, contact(other).getCount());
        ActivityController<MessagesActivity> screen = ChatKit.chat(other);
        until(() -> contact(other).getMessages().size() == 20, "the last page");
        assertEquals("m25", contact(other).getMessages().get(19).getMessage());
        String[] more = new String[1];
        contact(other).loadMoreHistory(new ChatKit.Clb(more));
        until(() -> more[0] != null, "the older page");
        assertEquals(25, contact(other).getMessages().size());
        assertEquals("m1", contact(other).getMessages().get(0).getMessage());
        screen.pause().stop().destroy();
    }

    /** A push in parts is joined once every part has come; a part delivered twice is held once. */
    @Test
    public void aPushPartDeliveredTwiceIsHeldOnce() {
        com.lanmeza.mqttchat.core.fcm.FCMmultiParts parts = MqttChat.getInstance().getmFCMmultiParts();
        java.util.Map<String, String> first = java.util.Map.of("di", "{\"tag\":7,\"mt\":2,\"mn\":0}", "dd", "ab");
        assertEquals(null, parts.checkMultiParts(first));
        assertEquals(null, parts.checkMultiParts(first));
        assertEquals("abcd", parts.checkMultiParts(java.util.Map.of("di", "{\"tag\":7,\"mt\":2,\"mn\":1}", "dd", "cd")));
    }

    /** Picks an entry of a contact's row menu in the contacts list and says yes to the confirmation. */
    static void menu(ContactsFragment list, int userId, int item) {
        int ads = list.adAdapter == null ? 0 : list.adAdapter.getItemCount();
        list.updateContactsListView();
        ChatKit.until(() -> {
            return list.binding.contactsList.findViewHolderForAdapterPosition(ads +
                    MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(userId)) != null;
        }, "the row of " + userId);
        ContactsAdapter.ContactViewHolder row = (ContactsAdapter.ContactViewHolder) list.binding.contactsList
                .findViewHolderForAdapterPosition(ads + MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(userId));
        row.binding.popupIcon.performClick();
        list.adapter.popupmenu.getMenu().performIdentifierAction(item, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Lock, unlock, delete the conversation and unfriend from the contacts list, each kept by the server. */
    @Test
    public void theContactsMenuLocksUnlocksDeletesAndUnfriends() throws Exception {
        String email = Servers.freshEmail();
        int me = Servers.register("Ida", email, "secret12", 1, 1).get("id").getAsInt(), other = ChatKit.member("Jon");
        ChatKit.befriend(me, other);
        try (ChatKit.Peer jon = new ChatKit.Peer(other)) {
            jon.send(me, "message", "{\"m\":\"first\",\"type\":0,\"tag\":\"j1\"}");
            jon.next("ack");
            ChatKit.login(email, me);
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ContactsFragment list = new ContactsFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

            menu(list, other, R.id.menu_block_contact);
            until(() -> contact(other).isLocked() && !contact(other).isRunning(), "the lock");
            jon.send(me, "message", "{\"m\":\"locked out\",\"type\":0,\"tag\":\"j2\"}");
            assertEquals("blocked_user", jon.next("reject").get("why").getAsString());

            menu(list, other, R.id.menu_unlock_contact);
            until(() -> !contact(other).isLocked() && !contact(other).isRunning(), "the unlock");
            jon.send(me, "message", "{\"m\":\"let in\",\"type\":0,\"tag\":\"j3\"}");
            jon.next("ack");

            menu(list, other, R.id.menu_delete_conversation);
            until(() -> contact(other) == null, "the conversation to go");
            assertEquals(0, ChatKit.rest("GET", "v1.0/messages/" + other + "?userid=" + me + "&startIndex=0&offset=20&op=last&mid=0")
                    .getAsJsonArray("response").size());

            MqttChat.getInstance().refreshContactsList();
            until(() -> contact(other) != null && MqttChat.getInstance().getLoggedUser().isSyncComplete(), "the friend back after a sync");
            menu(list, other, R.id.menu_remove_friend);
            until(() -> contact(other) == null, "the friend to go");
            // The app mirrors the unfriend on its server, which holds the friendship.
            until(() -> ChatKit.rest("GET", "v1.0/friend/" + me + "?friendid=" + other).getAsJsonObject("response").has("code"), "the unfriend on the server");
        }
    }
}
