package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zensaza.app.R;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.main.fragments.profile.BottomSheetAddPhoto;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zensaza.app.api.APIService;
import com.zensaza.app.api.FileUploadService;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.network.ApiInitResponse;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Base of the profile, photos and tokens job tests: the stand-ins started, and the steps they share. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineJobs {

    public static final String PASSWORD = "secret1";

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    /** What the app server stand-in keeps of a member, as its login answer. */
    public static JsonObject server(int id) {
        return Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user");
    }

    /** The button inside a menu item's action view. */
    public static View actionView(Activity a, int item, int view) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(item).getActionView().findViewById(view);
    }

    /**
     * A fresh member registered on the stand-in and logged in as LoginDataSource does it:
     * POST /v2.0/login, then App.setLoggedUser with the server's user (the app singleton is built
     * again over this test's application first, as the app start does).
     */
    public static LoggedUser login(String name, int gender) throws Exception {
        Field instance = App.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        new App.getBuilder().context(RuntimeEnvironment.getApplication()).build();
        // Android starts the manifest's providers before any activity; Robolectric leaves it to the test
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        String email = Servers.freshEmail();
        Servers.register(name, email, PASSWORD, gender, 75);
        ApiInitResponse r = GitHubServiceGenerator.createService(APIService.class)
                .authLogin(new LoginRequest(email, PASSWORD)).execute().body();
        App.getInstance().setLoggedUser(r.getmLoggedUser());
        return App.getInstance().getLoggedUser();
    }

    /** Another member, on the server only; returns its id. */
    public static int member(int gender) {
        return Servers.register("Other", Servers.freshEmail(), PASSWORD, gender, 75).get("id").getAsInt();
    }

    /** The main screen, moved to the profile tab from the drawer; its photos loaded. */
    public static MainActivity openProfileTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        await(() -> main.findViewById(R.id.gridView) != null && main.findViewById(R.id.gridView).getVisibility() == View.VISIBLE);
        return main;
    }

    public static RecyclerView grid(Activity main) {
        return laidOut(main.findViewById(R.id.gridView));
    }

    /** Taps the profile tab's add tile; returns the sheet it opened, or null. */
    public static BottomSheetAddPhoto addTile(MainActivity main) {
        grid(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (BottomSheetAddPhoto) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomSheetAddPhoto).findFirst().orElse(null);
    }

    /** A week of VIP bought on the stand-in. */
    public static void vip(int userId) {
        JsonObject buy = new JsonObject();
        buy.addProperty("userid", userId);
        buy.addProperty("packid", 1);
        Servers.call("POST", "v2.0/vips", buy);
    }

    /** A list laid out on a phone-sized screen, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static void menu(Activity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(15);
        }
        fail("timed out");
    }

    /** A PNG of one colour: blue passes the stand-in's nudity check, skin colour does not. */
    public static byte[] png(Color color) throws Exception {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 200, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Uploads a photo for a member straight to the stand-in (sponsored when model > 0); returns its id. */
    public static int upload(int userId, int model) throws Exception {
        FileUploadService s = GitHubServiceGenerator.createService(FileUploadService.class);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "p.png",
                RequestBody.create(MediaType.parse("image/png"), png(Color.BLUE)));
        RequestBody id = RequestBody.create(MultipartBody.FORM, String.valueOf(userId));
        return (model > 0 ? s.uploadPhotoSponsor(id, RequestBody.create(MultipartBody.FORM, "1"),
                RequestBody.create(MultipartBody.FORM, String.valueOf(model)), file) : s.uploadPhoto(id, file))
                .execute().body().getPhoto().getId();
    }

    /** The logged user's photos loaded again from the stand-in, as the profile tab loads them. */
    public static void reloadPhotos() throws Exception {
        LoggedUser me = App.getInstance().getLoggedUser();
        me.getPhotos().clear();
        me.getPhotos().addAll(GitHubServiceGenerator.createService(APIService.class).getPhotos(me.getUserId()).execute().body().getPhotos());
    }

    /** Likes a photo from count fresh members. */
    public static void likes(int photoId, int count) {
        for (int k = 0; k < count; k++) {
            JsonObject like = new JsonObject();
            like.addProperty("id", photoId);
            like.addProperty("value", 1);
            Servers.call("POST", "v2.0/likesphotos/" + member(0), like);
        }
    }

    /** The stand-in's balance of a member. */
    public static int balance(int userId) {
        return Servers.call("GET", "v2.0/tokens?userid=" + userId, null).get("balance").getAsInt();
    }

    /** Every text of the dialog shown last, joined. */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    public static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) out.append(texts(((android.view.ViewGroup) v).getChildAt(k)));
        return out.toString();
    }

    /** Clicks the view of the dialog shown last whose text is this one (the CFAlertDialog buttons). */
    public static void press(String text) {
        View v = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) fail("no " + text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        for (int k = 0; v instanceof android.view.ViewGroup && k < ((android.view.ViewGroup) v).getChildCount(); k++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(k), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses the positive button of the alert shown last (the app's yes/no and OK boxes). */
    public static void yes() {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mails the stand-in has sent so far. */
    public static JsonArray mails() {
        try {
            java.net.URL url = new java.net.URL(Servers.start().base() + "/stub/mails");
            String text = new String(url.openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(text).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
