package com.zensaza.app.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowDialog;

import testing.Servers;

/** Test help for the main-screen jobs: a member logged in as the login screen leaves it, and polling. */
public final class Logged {

    private Logged() {
    }

    /** Registers a member on the stand-in and stores it as the logged user, as LoginDataSource does. */
    public static LoggedUser login(String name, int gender) {
        JsonObject user = Servers.register(name, Servers.freshEmail(), "secret1", gender, 75);
        LoggedUser logged = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(user, LoggedUser.class);
        App.getInstance().setLoggedUser(logged);
        return logged;
    }

    /** The logged user as the server now sees it (GET /login/{id}), stored again like a new login. */
    public static LoggedUser refresh(int id) {
        JsonObject user = Servers.call("GET", "v2.0/login/" + id, null).getAsJsonObject("user");
        LoggedUser logged = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(user, LoggedUser.class);
        App.getInstance().setLoggedUser(logged);
        return logged;
    }

    /** A member on the stand-in (not logged in here); returns its id. */
    public static int member(String name, int gender) {
        return Servers.register(name, Servers.freshEmail(), "secret1", gender, 75).get("id").getAsInt();
    }

    /** Uploads a plain blue photo for the member, as the photo upload does (multipart p1 + file); returns its id. */
    public static int photo(int owner) {
        try {
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, 0x2040C0);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            String b = "----b" + System.nanoTime();
            HttpURLConnection c = (HttpURLConnection) new URL(Servers.start().base() + "/v2.0/photos").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"p1\"\r\n\r\n" + owner + "\r\n--" + b
                        + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(png.toByteArray());
                out.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("photo").get("id").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON body from key/value pairs. */
    public static JsonObject body(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    /** Lays a view tree out at phone size, so lists bind their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The shown view whose text contains this text under root, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The showing dialog once it shows this text. */
    public static Dialog dialogWith(String text) {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing this text in the showing dialog. */
    public static void clickInDialog(String text) {
        View v = find(dialogWith(text).getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
