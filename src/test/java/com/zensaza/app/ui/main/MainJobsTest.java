package com.zensaza.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.Servers;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Test
    public void mainScreenShowsTheHomeGrid() {
        Servers.register("Other", Servers.freshEmail(), "secret1", 1, 75);
        Logged.login("Home", 0);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        Logged.until(() -> a.getSupportFragmentManager().findFragmentByTag("home") != null);
        RecyclerView grid = a.findViewById(R.id.usersRecycleView);
        Logged.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        assertTrue(App.getInstance().getSearchManager().getListUsers().size() > 0);
    }
}
