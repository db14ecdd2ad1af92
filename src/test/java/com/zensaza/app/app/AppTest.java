package com.zensaza.app.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.models.notifications.LikesNotification;
import com.zensaza.app.models.notifications.Notification;
import com.zensaza.app.models.notifications.NotificationParser;
import com.zensaza.app.models.notifications.TOAccessFriendsNotification;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppTest {

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /** A new start of the app: the singleton is built again over the same storage. */
    private static App start() throws Exception {
        Field instance = App.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return new App.getBuilder().context(RuntimeEnvironment.getApplication()).build();
    }

    @Test
    public void theUserOfTheLastLoginIsRestoredAtStart() throws Exception {
        assertEquals(0, start().getLoggedUser().getUserId());
        App.getInstance().setLoggedUser(gson.fromJson("{\"id\":42,\"name\":\"Ana\",\"surname\":\"Lee\","
                + "\"account\":{\"verified\":true,\"active\":true},\"settings\":{\"sc_audio\":\"3\"},\"balance\":12}",
                LoggedUser.class));

        LoggedUser restored = start().getLoggedUser();
        assertEquals(42, restored.getUserId());
        assertEquals("Ana Lee", restored.getLongName());
        assertTrue(restored.getAccount().isVerified());
        assertEquals(12, restored.getBalance());
        assertEquals("3", restored.getSettings().getSc_audio());
    }

    @Test
    public void aNotificationIsParsedIntoItsType() throws Exception {
        NotificationParser parser = start().getNotificationsManager().getNotificationsParser();
        Notification like = gson.fromJson("{\"id\":5,\"n_type\":\"N_LIKES\",\"n_dataJson\":\"\"}", Notification.class);
        Notification tokens = gson.fromJson("{\"id\":6,\"n_type\":\"N_TOKENS\",\"n_dataJson\":\"access_friends\"}", Notification.class);

        assertTrue(parser.getNotification(like) instanceof LikesNotification);
        assertTrue(parser.getNotification(tokens) instanceof TOAccessFriendsNotification);
        assertEquals(6, parser.getNotification(tokens).getId());
    }
}
