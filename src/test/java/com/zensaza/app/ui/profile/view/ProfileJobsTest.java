package com.zensaza.app.ui.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.gui.ui.messages.MessagesActivity;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.photos.view.PhotosViewActivity;
import com.zensaza.app.ui.profile.friends.FriendsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import testing.Servers;

/** Another user's profile: the real ProfileActivity against the servers' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    // ---- set-up on the stand-ins, and the login as LoginDataSource stores it

    private static JsonObject member(String name, int gender) {
        return Servers.register(name, Servers.freshEmail(), "secret1", gender, 75);
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static JsonObject call(String method, String path, Object... kv) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) body.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        JsonObject answer = Servers.call(method, "v2.0/" + path, kv.length == 0 ? null : body);
        assertTrue(path + ": " + answer, answer.get("ok").getAsBoolean());
        return answer;
    }

    private static void logIn(JsonObject u) {
        JsonObject fresh = call("GET", "login/" + id(u)).getAsJsonObject("user");
        App.getInstance().setLoggedUser(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(fresh, LoggedUser.class));
        MqttChat.getInstance().logIn(MqttChat.getInstance().getContext(), id(u), new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String error) {
                fail(error);
            }
        });
    }

    private static void befriend(JsonObject a, JsonObject b) {
        call("POST", "requests", "userA", id(a), "userB", id(b), "message", "");
        call("POST", "friends", "userA", id(b), "userB", id(a));
    }

    private static void setting(JsonObject u, String field, String value) {
        call("POST", "editsettings", "userid", id(u), "field", field, "value", value);
    }

    /** Gives every token away, so the member's balance is 0. */
    private static void spendAll(JsonObject u, JsonObject to) {
        call("POST", "tokens/" + id(u), "userB", id(to), "count", 30, "code", 7, "label", "tokens_transfer");
    }

    private static void uploadPhoto(JsonObject owner) throws Exception {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().setColor(Color.BLUE);
        img.getGraphics().fillRect(0, 0, 40, 40);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        String b = "----b" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(Servers.start().base() + "/v2.0/photos").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"p1\"\r\n\r\n" + id(owner) + "\r\n--" + b
                    + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    // ---- driving the screen

    private static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // the services the chat starts (Robolectric runs none by itself)
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                try {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens the profile as Util.StartProfileActivity does and waits until the server's copy is shown. */
    private static ProfileActivity open(JsonObject u) {
        String name = u.get("name").getAsString() + " " + u.get("surname").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("userId", id(u)).putExtra("user_name", name).putExtra("gender", u.get("gender").getAsInt())
                .putExtra("avatar_url", "");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView shown = activity.findViewById(R.id.userNameSurname);
        Toolbar bar = activity.findViewById(R.id.toolbar);
        await("the profile", () -> shown.getText().toString().equals(name) && bar.getMenu().findItem(R.id.profile_like) != null);
        return activity;
    }

    private static boolean shown(ProfileActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean menuShown(ProfileActivity a, int id) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        assertTrue("no dialog showing", d.isShowing());
        return d;
    }

    private static boolean dialogSays(int text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), app().getString(text)) != null;
    }

    /** Taps what the latest dialog shows with this text. */
    private static void tap(int text) {
        tap(app().getString(text));
    }

    private static void tap(String text) {
        View v = find(dialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapFab(ProfileActivity a) {
        a.findViewById(R.id.floating_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(int text) {
        await(app().getString(text), () -> app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent awaitStarted(Class<?> screen) {
        Intent[] started = new Intent[1];
        await(screen.getSimpleName(), () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
                started[0] = next;
            return started[0] != null;
        });
        return started[0];
    }

    private static View item(ProfileActivity a, int list) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 400);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static int balance() {
        return App.getInstance().getLoggedUser().getBalance();
    }


    @Test
    public void j16_aProfileShowsTheUserAndTellsThemOfTheVisit() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        logIn(me);
        ProfileActivity a = open(bob);

        assertEquals(app().getString(R.string.f_men), ((TextView) a.findViewById(R.id.userGender)).getText().toString());
        assertTrue("ad for a non-VIP", shown(a, R.id.adView));
        assertTrue(menuShown(a, R.id.profile_like) && menuShown(a, R.id.profile_block));
        JsonArray notes = call("GET", "notifications/" + id(bob)).getAsJsonArray("notifications");
        assertEquals("N_VISITORS", notes.get(0).getAsJsonObject().get("n_type").getAsString());
        assertEquals(id(me), notes.get(0).getAsJsonObject().getAsJsonObject("n_userA").get("id").getAsInt());

        call("POST", "vips", "userid", id(me), "packid", 1);
        logIn(me);
        assertFalse("no ad for a VIP", shown(open(bob), R.id.adView));
    }


    @Test
    public void j17_likeThenUnlike() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        logIn(me);
        ProfileActivity a = open(bob);
        View like = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.profile_like).getActionView()
                .findViewById(R.id.like_icon);

        like.performClick();
        awaitToast(R.string.like);
        assertEquals("N_LIKES", call("GET", "notifications/" + id(bob)).getAsJsonArray("notifications")
                .get(0).getAsJsonObject().get("n_type").getAsString());
        assertEquals(1, call("GET", "likes/" + id(me)).getAsJsonArray("users").size());

        like.performClick();
        awaitToast(R.string.not_like);
        assertEquals(0, call("GET", "likes/" + id(me)).getAsJsonArray("users").size());
    }

    @Test
    public void j17_pastTheDailyLimitANonVipIsOfferedVip() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        for (int i = 0; i < 20; i++) call("POST", "likes/" + id(me), "id", id(member("Liked" + i, 0)), "value", 1);
        logIn(me);
        ProfileActivity a = open(bob);
        com.like.LikeButton like = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.profile_like)
                .getActionView().findViewById(R.id.like_icon);

        like.performClick();
        await("the VIP dialog", () -> dialogSays(R.string.switch_to_vip));
        assertFalse("the button is set back", like.isLiked());
    }


    @Test
    public void j18_aFriendRequestIsSentThenWithdrawn() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        logIn(me);
        ProfileActivity a = open(bob);

        tapFab(a);
        tap("Send a friend request");
        tap(R.string.b_continue);
        EditText message = dialog().findViewById(R.id.request_message);
        message.setText("Hello Bob");
        dialog().findViewById(R.id.addRequestBtn).performClick();
        awaitToast(R.string.friends_request_add);
        JsonArray requests = call("GET", "requests?userId=" + id(bob)).getAsJsonArray("requests");
        assertEquals("Hello Bob", requests.get(0).getAsJsonObject().get("message").getAsString());
        assertEquals(30, balance());

        tapFab(a);
        awaitToast(R.string.friends_request_remove);
        assertEquals(0, call("GET", "requests?userId=" + id(bob)).getAsJsonArray("requests").size());
    }

    @Test
    public void j18_aRequestReceivedIsAcceptedOrRefused() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0), carl = member("Carl", 0);
        call("POST", "requests", "userA", id(bob), "userB", id(me), "message", "Hi Ann");
        call("POST", "requests", "userA", id(carl), "userB", id(me), "message", "");
        logIn(me);

        ProfileActivity a = open(bob);
        tapFab(a);
        assertTrue(dialogSays(R.string.accept));
        tap(R.string.accept);
        await("friends", () -> app().getString(R.string.add_request_accepted, "Bob Test").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("F", call("GET", "profile/" + id(bob) + "?userId=" + id(me)).getAsJsonObject("user")
                .getAsJsonObject("relation").get("relation").getAsString());

        ProfileActivity c = open(carl);
        tapFab(c);
        tap(R.string.refuse);
        tap(R.string.mqttchat_OK);
        awaitToast(R.string.friends_request_remove);
        assertEquals(0, call("GET", "requests?userId=" + id(me)).getAsJsonArray("requests").size());
        assertEquals("I", call("GET", "profile/" + id(carl) + "?userId=" + id(me)).getAsJsonObject("user")
                .getAsJsonObject("relation").get("relation").getAsString());
    }

    @Test
    public void j18_requestGates() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0), shy = member("Shy", 0);
        for (int i = 0; i < 10; i++) call("POST", "requests", "userA", id(me), "userB", id(member("Asked" + i, 0)), "message", "");
        setting(shy, "sc_add_friends_r", "4");
        setting(bob, "sc_messages", "2");
        logIn(me);

        // to a member who takes messages from contacts only, a request at once; past the daily limit: the VIP dialog
        ProfileActivity a = open(bob);
        tapFab(a);
        dialog().findViewById(R.id.addRequestBtn).performClick();
        await("the VIP dialog", () -> dialogSays(R.string.switch_to_vip));

        // a member who takes no requests: no button
        assertFalse(shown(open(shy), R.id.floating_btn));

        // a reserved member sends none
        JsonObject rex = member("Rex", 0);
        call("POST", "reservations", "userA", id(rex), "userB", id(me));
        int req = call("GET", "reservations/" + id(me)).getAsJsonArray("reservations").get(0).getAsJsonObject().get("reqid").getAsInt();
        call("POST", "reservations/" + req, "id", req);
        logIn(me);
        JsonObject dan = member("Dan", 0);
        tapFab(open(dan));
        assertTrue(dialogSays(R.string.reservation_can_not_fr));
        assertEquals(0, call("GET", "requests?userId=" + id(dan)).getAsJsonArray("requests").size());
    }


    @Test
    public void j19_oneTokenMakesFriendsAtOnce() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        logIn(me);
        ProfileActivity a = open(bob);

        tapFab(a);
        tap("Pay tokens to get access now");
        tap(R.string.b_continue);
        tap(R.string.b_continue);
        await("friends", () -> app().getString(R.string.add_request_accepted, "Bob Test").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(29, balance());
        assertEquals(29, call("GET", "tokens?userid=" + id(me)).get("balance").getAsInt());
        assertEquals("F", call("GET", "profile/" + id(bob) + "?userId=" + id(me)).getAsJsonObject("user")
                .getAsJsonObject("relation").get("relation").getAsString());
    }

    @Test
    public void j19_withNoTokenTheAppAsksToBuySome() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        spendAll(me, member("Gift", 0));
        logIn(me);
        ProfileActivity a = open(bob);

        tapFab(a);
        tap("Pay tokens to get access now");
        tap(R.string.b_continue);
        assertTrue(dialogSays(R.string.insufficient_balance));
        assertEquals("I", call("GET", "profile/" + id(bob) + "?userId=" + id(me)).getAsJsonObject("user")
                .getAsJsonObject("relation").get("relation").getAsString());
    }


    @Test
    public void j20_aFriendsButtonOpensTheChat() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        befriend(me, bob);
        // MqttChat outlives the test's Application: the app's start builds it again for this one
        MqttChatA.setInstance(null);
        app().onCreate();
        SharedPreferencesClass.insertDataString(app(), "fcmToken", "token-" + id(me));
        logIn(me);
        String[] result = new String[1];
        MqttChat.getInstance().Connect(new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
                result[0] = "ok";
            }

            @Override
            public void onError(String error) {
                result[0] = error;
            }
        });
        await("the chat", () -> result[0] != null && MqttChat.getInstance().getLoggedUser().isSyncComplete());
        assertEquals("ok", result[0]);
        ProfileActivity a = open(bob);

        tapFab(a);
        assertEquals(id(bob), awaitStarted(MessagesActivity.class).getIntExtra("userId", 0));
        MqttChat.getInstance().logOut(new CallbackListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void j21_photosAreShownFreeOrForAToken() throws Exception {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0), eve = member("Eve", 0);
        uploadPhoto(bob);
        uploadPhoto(eve);
        setting(eve, "sc_medias", "1");
        logIn(me);

        item(open(bob), R.id.photos_list).findViewById(R.id.image).performClick();
        assertEquals(0, awaitStarted(PhotosViewActivity.class).getIntExtra("start_item_position", -1));

        item(open(eve), R.id.photos_list).findViewById(R.id.image).performClick();
        tap(R.string.b_continue);
        awaitStarted(PhotosViewActivity.class);
        assertEquals(29, balance());

        setting(eve, "sc_medias", "2");
        assertFalse("contacts only", shown(open(eve), R.id.photos_layout));
    }

    @Test
    public void j21_withNoTokenPaidPhotosStayClosed() throws Exception {
        JsonObject me = member("Ann", 1), eve = member("Eve", 0);
        uploadPhoto(eve);
        setting(eve, "sc_medias", "1");
        spendAll(me, eve);
        logIn(me);

        open(eve).findViewById(R.id.showImagesBtn).performClick();
        assertTrue(dialogSays(R.string.insufficient_balance));
        assertEquals(0, call("GET", "tokens?userid=" + id(me)).get("balance").getAsInt());
    }


    @Test
    public void j22_friendsAreShownFreeOrForAToken() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0), eve = member("Eve", 0), carl = member("Carl", 0);
        befriend(bob, carl);
        befriend(eve, carl);
        setting(eve, "sc_contacts", "1");
        logIn(me);

        open(bob).findViewById(R.id.showallFriendsBtn).performClick();
        Intent list = awaitStarted(FriendsActivity.class);
        assertEquals(id(bob), list.getIntExtra("userId", 0));
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, list).setup().get();
        // a banner row and the friend, once the paging's loading row is gone
        await("the friend in the list", () -> find(friends.getWindow().getDecorView(), "Carl Test") != null
                && ((RecyclerView) friends.findViewById(R.id.friends_list)).getAdapter().getItemCount() == 2);

        open(eve).findViewById(R.id.showallFriendsBtn).performClick();
        tap(R.string.b_continue);
        assertEquals(id(eve), awaitStarted(FriendsActivity.class).getIntExtra("userId", 0));
        assertEquals(29, balance());

        setting(eve, "sc_contacts", "2");
        assertFalse("contacts only", shown(open(eve), R.id.friends_layout));
    }


    @Test
    public void j23_aReportReachesTheServer() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        call("POST", "reports", "userA", id(member("R1", 0)), "userB", id(bob), "r_index", 2);
        call("POST", "reports", "userA", id(member("R2", 0)), "userB", id(bob), "r_index", 2);
        logIn(me);
        ProfileActivity a = open(bob);

        shadowOf(a).clickMenuItem(R.id.profile_report);
        find(dialog().getWindow().getDecorView(), app().getResources().getStringArray(R.array.user_report)[2]).performClick();
        tap(R.string.send);
        await("the thanks", () -> dialogSays(R.string.report_description));
        assertEquals(2, call("GET", "sanctions/" + id(bob)).getAsJsonObject("sanction").get("ci").getAsInt());
    }


    @Test
    public void j24_blockThenUnblock() {
        JsonObject me = member("Ann", 1), bob = member("Bob", 0);
        befriend(me, bob);
        logIn(me);
        ProfileActivity a = open(bob);

        shadowOf(a).clickMenuItem(R.id.profile_block);
        tap(R.string.lock);
        tap(R.string.mqttchat_OK);
        await("blocked", () -> menuShown(a, R.id.profile_unlock));
        assertFalse(menuShown(a, R.id.profile_block) || shown(a, R.id.floating_btn));
        assertEquals("This member is not available.", Servers.call("GET", "v2.0/profile/" + id(me) + "?userId=" + id(bob), null)
                .get("error").getAsString());

        shadowOf(a).clickMenuItem(R.id.profile_unlock);
        assertNotNull(find(dialog().getWindow().getDecorView(), app().getString(R.string.unlock_title)));
        tap(R.string.unlock);
        tap(R.string.mqttchat_OK);
        await("unblocked", () -> menuShown(a, R.id.profile_block));
        assertTrue(shown(a, R.id.floating_btn));
        assertEquals("I", call("GET", "profile/" + id(bob) + "?userId=" + id(me)).getAsJsonObject("user")
                .getAsJsonObject("relation").get("relation").getAsString());
    }
}
