package com.zensaza.app.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;

import java.util.function.BooleanSupplier;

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
