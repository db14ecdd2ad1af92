package com.lanmeza.mqttchat.core;

import static com.lanmeza.mqttchat.core.ChatKit.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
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

    static Contact contact(int userId) {
        int i = MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(userId);
        return i < 0 ? null : MqttChat.getInstance().getLoggedUser().getContacts().get(i);
    }

    /** J2 J3 J5 J8 J9 J10: connect, see the friend online, send from the chat screen, ack, receive, read marks both ways. */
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

            ActivityController<MessagesActivity> screen = Robolectric.buildActivity(MessagesActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class).putExtra("userId", other)).setup();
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
            screen.pause().stop().destroy();
        }
    }
}
