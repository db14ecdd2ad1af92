package com.lanmeza.mqttchat.gui.ui.messages;

import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.await;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.history;
import static com.lanmeza.mqttchat.gui.ui.messages.ChatScreen.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.plugins.bubbleHelper;
import com.lanmeza.mqttchat.plugins.bubbleType;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.stickers.adapter.StickerPagerAdapter;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;
import com.lanmeza.mqttchat.plugins.smileys.Smileys;
import com.lanmeza.mqttchat.plugins.smileys.adapter.EmojisPagerAdapter;
import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconRecentsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import testing.Servers;

/** Smileys, text with emoji codes and link preview, the send gate of plain messages. */
@RunWith(RobolectricTestRunner.class)

public class TextPluginsJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        ChatScreen.forgetSingletons();
    }

    @After
    public void forget() throws Exception {
        ChatScreen.forgetSingletons();
    }

    private JsonObject me, peer;

    private MessagesActivity chat() {
        me = ChatScreen.member("Ana");
        peer = ChatScreen.member("Bob");
        ChatScreen.befriend(me, peer);
        ChatScreen.login(me);
        return ChatScreen.open(id(peer));
    }

    @Test
    public void aTappedSmileyGoesIntoTheFieldAndIntoTheRecents() {
        MessagesActivity screen = chat();
        screen.binding.backButton.performClick();
        Smileys smileys = (Smileys) MqttChatA.getInstance().getPluginByName(pluginA.smileys);
        assertTrue(screen.binding.pluginsView.pluginContentLayout.indexOfChild(smileys.getRootView()) >= 0);

        GridView people = ((EmojisPagerAdapter) smileys.getMyMainView().emojisPager.getAdapter()).views.get(1).gridView;
        Emojicon first = (Emojicon) people.getAdapter().getItem(0);
        people.getAdapter().getView(0, null, people).findViewById(com.lanmeza.mqttchat.plugins.smileys.R.id.emojicon_icon).performClick();

        assertEquals(first.emoji, screen.getMessageEditext().getText().toString());
        assertEquals(first.emoji, EmojiconRecentsManager.getInstance(screen).get(0).emoji);
        assertTrue(screen.getSendMessageBtn().getVisibility() == View.VISIBLE);

        smileys.getMyMainView().view.findViewById(com.lanmeza.mqttchat.plugins.smileys.R.id.emojis_backspace)
                .dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("", screen.getMessageEditext().getText().toString());
    }

    @Test
    public void aTextIsSentWithItsEmojiAsCodesAndALinkGetsItsPreview() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        page.createContext("/page", ex -> {
            byte[] html = "<html><head><title>A test page</title><meta property=\"og:image\" content=\"http://127.0.0.1/i.png\"></head></html>"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, html.length);
            ex.getResponseBody().write(html);
            ex.close();
        });
        page.start();
        try {
            MessagesActivity screen = chat();
            screen.getMessageEditext().setText("hi \u2764");
            screen.getSendMessageBtn().performClick();
            screen.getMessageEditext().setText("see http://127.0.0.1/page");
            screen.getSendMessageBtn().performClick();
            await(() -> history(id(me), id(peer)).size() == 2, "two stored messages");
        } finally {
            page.stop(0);
        }
        JsonArray stored = history(id(me), id(peer));
        JsonObject link = stored.get(0).getAsJsonObject(), text = stored.get(1).getAsJsonObject();
        assertEquals("hi  :2764: ", text.get("m").getAsString());
        assertEquals(0, text.get("type").getAsInt());
        assertEquals("1", link.get("p1").getAsString());
        assertEquals("link", link.get("p2").getAsString());
        assertEquals("A test page;http://127.0.0.1/i.png;http://127.0.0.1/page", link.get("p3").getAsString());
    }

    @Test
    public void aTappedStickerIsSentByItsCodeFromTheOthersPanel() {
        MessagesActivity screen = chat();
        screen.binding.micButton.performClick();
        pluginA stickers = MqttChatA.getInstance().getPluginByName(pluginA.stickers);
        LinearLayout icons = screen.binding.pluginsView.pluginsIconsLayout;
        for (int i = 0; i < icons.getChildCount(); i++)
            if (Integer.valueOf(stickers.getpIndex()).equals(icons.getChildAt(i).getTag())) icons.getChildAt(i).performClick();
        assertTrue(screen.binding.pluginsView.pluginContentLayout.indexOfChild(stickers.getRootView()) >= 0);

        ViewPager pager = stickers.getRootView().findViewById(com.lanmeza.mqttchat.plugins.stickers.R.id.stickers_pager);
        GridView grid = ((StickerPagerAdapter) pager.getAdapter()).views.get(1).view.findViewById(com.lanmeza.mqttchat.plugins.stickers.R.id.Sticker_GridView);
        StickerIcon sticker = (StickerIcon) grid.getAdapter().getItem(0);
        grid.getAdapter().getView(0, null, grid).findViewById(com.lanmeza.mqttchat.plugins.stickers.R.id.stickericon).performClick();

        await(() -> history(id(me), id(peer)).size() == 1, "the sticker");
        JsonObject stored = history(id(me), id(peer)).get(0).getAsJsonObject();
        assertEquals(sticker.Code, stored.get("m").getAsString());
        assertEquals(stickers.getpIndex(), stored.get("type").getAsInt());
    }

    @Test
    public void withoutAReplyOnlyThreeMessagesGoOutAndABlankFieldSendsNothing() {
        MessagesActivity screen = chat();
        screen.getMessageEditext().setText("   ");
        screen.getSendMessageBtn().performClick();
        for (int i = 1; i <= 4; i++) {
            screen.getMessageEditext().setText("m" + i);
            screen.getSendMessageBtn().performClick();
        }
        await(() -> history(id(me), id(peer)).size() == 3, "three stored messages");
        ChatScreen.await(() -> true, "");
        assertEquals(3, history(id(me), id(peer)).size());
        assertEquals("m3", history(id(me), id(peer)).get(0).getAsJsonObject().get("m").getAsString());
        assertFalse(screen.isFinishing());

        // Three messages in a row from one sender make one bubble group
        List<Message> sent = screen.getContact().getMessages();
        assertEquals(3, sent.size());
        assertEquals(bubbleType.Top, bubbleHelper.computeBubbleType(screen, sent.get(0)));
        assertEquals(bubbleType.Middle, bubbleHelper.computeBubbleType(screen, sent.get(1)));
        assertEquals(bubbleType.End, bubbleHelper.computeBubbleType(screen, sent.get(2)));
    }
}
