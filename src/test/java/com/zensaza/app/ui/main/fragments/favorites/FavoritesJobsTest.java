package com.zensaza.app.ui.main.fragments.favorites;

import static org.junit.Assert.assertNull;
import static testing.Members.*;

import com.zensaza.app.R;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Servers;

/** The favorites list. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Test
    public void aLikedMemberIsListedAfterARefreshAndOpensTheirProfile() {
        int me = member("Adam", MAN), eva = member("Eva", WOMAN);
        logIn(me);
        MainActivity a = openMain(R.id.nav_favorites);
        waitForText(a, a.getString(R.string.empty_favorites_list));

        Servers.call("POST", "v2.0/likes/" + me, pair("id", eva, "value", 1));
        swipeRefresh(a, R.id.swipe_container);

        waitForText(a, "Eva Test");
        assertNull(find(a.getWindow().getDecorView(), a.getString(R.string.empty_favorites_list)));
        clickIn(a, "Eva Test");
        assertProfileOpened(a, eva);
    }
}
