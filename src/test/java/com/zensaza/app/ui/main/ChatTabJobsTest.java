package com.zensaza.app.ui.main;

import static org.junit.Assert.assertNotNull;
import static testing.Members.*;

import com.lanmeza.mqttchat.gui.ui.fragments.mqttchat.MqttChatFragment;
import com.zensaza.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

/** The chat tab: the chat SDK's contacts screen inside the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Test
    public void theChatTabListsMyFriends() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        befriend(me, eva);
        logIn(me);
        connect();

        MainActivity a = openMain(R.id.nav_contacts);

        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("contacts") != null);
        assertNotNull((MqttChatFragment) a.getSupportFragmentManager().findFragmentByTag("contacts"));
        waitForText(a, "Eva Test");
    }
}
