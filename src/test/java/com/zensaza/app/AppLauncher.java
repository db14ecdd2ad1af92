package com.zensaza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.zensaza.app.ui.login.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import testing.Servers;

/**
 * Starts the app: the backends' stand-ins on loopback, then the manifest's MyApplication and MAIN/LAUNCHER
 * activity under Robolectric, taking the way a user takes. With no user: the login screen. With
 * -Demail=... -Dpassword=...: the member is registered on the stand-ins when unknown (and its e-mail
 * activated through the mailed link), then logged in through the login screen, and the main screen shows
 * with the chat connected. Prints the texts on each screen and saves target/screens/NAME.png (login, or main and home: the main screen with its drawer
 * open as the app starts it, then closed).
 * Not run by a plain "mvn test" (its name doesn't end in Test): mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    @BeforeClass
    public static void servers() {
        System.out.println("stand-ins: " + Servers.start().base());
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Session.startProviders();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher activity: " + found.activityInfo.name);
        Activity splash = start(main.setClassName(app, found.activityInfo.name));
        Activity login = start(Session.next(splash));

        String email = System.getProperty("email"), password = System.getProperty("password");
        if (email == null || email.isEmpty()) {
            show(login, "login");
            return;
        }
        if (password == null) password = "";
        JsonObject user = Servers.register(email.split("@")[0], email, password, 0, 77);
        if (user != null) {
            Session.get(Session.link(Session.lastMail(email)));
            System.out.println("registered on the stand-ins and activated: " + email + " (id " + user.get("id") + ")");
        }
        ((EditText) login.findViewById(R.id.mail)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        idle();
        Intent next = null;
        long deadline = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < deadline
                && ((EditText) login.findViewById(R.id.mail)).getError() == null && ((EditText) login.findViewById(R.id.password)).getError() == null) {
            next = shadowOf(login).getNextStartedActivity();
            if (next == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.error)) != null) break;
            idle();
            Thread.sleep(20);
        }
        if (next == null) {
            if (ShadowDialog.getLatestDialog() != null) dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog: ");
            show(login, "login");
            return;
        }
        System.out.println("chat connected: " + MqttChat.getInstance().getLoggedUser().isConnected());
        Activity home = start(next);
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        show(home, "main");
        // the app opens its drawer at start; the user closes it (no slide: the host draws no animation frames)
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawerLayout)).closeDrawer(androidx.core.view.GravityCompat.START, false);
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(20);
        }
        show(home, "home");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void show(Activity a, String name) throws Exception {
        System.out.println("screen: " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        dump(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath() + " " + root.getWidth() + "x" + root.getHeight());
    }

    private static void dump(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text.length() > 0 || hint != null) System.out.println(indent + v.getClass().getSimpleName() + " \"" + text + "\""
                    + (text.length() == 0 && hint != null ? " (hint \"" + hint + "\")" : "")
                    + (((TextView) v).getError() != null ? " (error \"" + ((TextView) v).getError() + "\")" : ""));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
    }
}
