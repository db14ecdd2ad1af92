package com.zensaza.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.User;
import com.zensaza.app.ui.filter.FilterActivity;
import com.zensaza.app.ui.slider.UsersSliderActivity;
import com.zensaza.app.ui.topbar.TopBarActivity;
import com.lanmeza.mqttchat.gui.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Members;
import testing.Servers;

/** The main screen, its home grid and top bar, the top bar purchase, the filter and the slider. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @Before
    public void noFilter() {
        App.getInstance().getSearchFilter().updateSearchFilter(0, 0, 0, 0, 0);
    }

    private static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Logged.until(() -> a.getSupportFragmentManager().findFragmentByTag("home") != null);
        return a;
    }

    private static RecyclerView grid(Activity a) {
        RecyclerView grid = a.findViewById(R.id.usersRecycleView);
        Logged.until(() -> {
            Logged.layout(grid);
            return grid.getAdapter().getItemCount() >= 3;
        });
        return grid;
    }

    @Test
    public void mainScreenOpensOnTheDrawerAndTheHomeGrid() {
        int other = Logged.member("Other", 1);
        int me = Logged.login("Home", 0).getUserId();
        Servers.call("POST", "v2.0/likes/" + other, Logged.body("id", me, "value", 1));
        Servers.call("POST", "v2.0/requests", Logged.body("userA", other, "userB", me, "message", "hi"));
        MainActivity a = main();
        assertTrue(a.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("Home Test", a.navHeaderBinding.name.getText().toString());
        grid(a);
        assertTrue(App.getInstance().getSearchManager().getListUsers().stream().anyMatch(u -> u.getUserId() == other));
        // the like and the friend request of the other member are counted on the toolbar badge
        Logged.until(() -> {
            TextView badge = a.binding.toolbar.getMenu().findItem(R.id.action_notifications).getActionView().findViewById(R.id.cart_badge);
            return badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2");
        });
        // and the friend request on the drawer's counter
        Logged.until(() -> {
            TextView counter = (TextView) a.binding.navView.getMenu().findItem(R.id.nav_add_requests).getActionView();
            return counter.getVisibility() == View.VISIBLE && counter.getText().toString().equals("1");
        });
    }

    @Test
    public void everyDrawerItemOpensItsScreenUnderItsTitleAndBackReturnsHome() {
        Logged.login("Nav", 0);
        MainActivity a = main();
        String[] titles = a.getResources().getStringArray(R.array.nav_item_activity_titles);
        // the reactions item (a sub-item) before favorites: a top-level item must not take a title shifted by the old sub-index
        int[] items = {R.id.nav_photos, R.id.nav_reservations, R.id.nav_add_requests, R.id.nav_notifications, R.id.nav_profile,
                R.id.nav_contacts, R.id.nav_reactions, R.id.nav_favorites, R.id.nav_balance};
        String[] tags = {"photos", "reservations", "add_requests", "notifications", "profile", "contacts", "reactions", "favorites", "balance"};
        int[] title = {1, 2, 3, 4, 5, 6, 10, 7, 8};
        for (int i = 0; i < items.length; i++) {
            a.binding.navView.getMenu().performIdentifierAction(items[i], 0);
            String tag = tags[i];
            // the screen's view is built and its first answers are shown without a fault
            Logged.until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && a.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
            long answered = System.currentTimeMillis() + 500;
            Logged.until(() -> System.currentTimeMillis() > answered);
            Logged.layout(a.getWindow().getDecorView());
            assertEquals(tag, titles[title[i]], a.getSupportActionBar().getTitle().toString());
        }
        // the drawer's closing slide has ended
        a.binding.drawerLayout.closeDrawer(GravityCompat.START, false);
        a.onBackPressed();
        Logged.until(() -> a.getSupportFragmentManager().findFragmentByTag("home") != null);
        assertEquals(0, MainActivity.navItemIndex);
        assertEquals(titles[0], a.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aVipMemberHasNoVipItemNoAdsRowAndTheBadge() {
        Logged.member("Seen", 1);
        int me = Logged.login("Vip", 0).getUserId();
        assertTrue(Servers.call("POST", "v2.0/vips", Logged.body("userid", me, "packid", 1)).get("ok").getAsBoolean());
        Logged.refresh(me);
        MainActivity a = main();
        assertNull(a.binding.navView.getMenu().findItem(R.id.nav_vip));
        assertEquals(View.VISIBLE, a.navHeaderBinding.badgeVip.getVisibility());
        RecyclerView grid = a.findViewById(R.id.usersRecycleView);
        // top bar row, then the users straight away
        Logged.until(() -> App.getInstance().getSearchManager().getListUsers().size() > 0
                && grid.getAdapter().getItemCount() == 1 + App.getInstance().getSearchManager().getListUsers().size());
    }

    @Test
    public void topBarShowsBuyersAndOpensTheSliderOnThem() {
        int star = Logged.member("Star", 1);
        Servers.call("POST", "v2.0/topbar", Logged.body("userid", star, "packid", 1));
        int me = Logged.login("Fan", 0).getUserId();
        MainActivity a = main();
        RecyclerView grid = grid(a);
        Logged.until(() -> App.getInstance().getSearchManager().getListTopUsers().stream().anyMatch(u -> u.getUserId() == star));
        RecyclerView top = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topBarRecycleView);
        Logged.until(() -> {
            Logged.layout(grid);
            return top.getChildCount() >= 2;
        });
        // first the "add me" button, then the members on the bar
        top.getChildAt(0).findViewById(R.id.btnLayout).performClick();
        Intent buy = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TopBarActivity.class.getName(), buy.getComponent().getClassName());
        int at = 0;
        while (App.getInstance().getSearchManager().getListTopUsers().get(at).getUserId() != star) at++;
        top.findViewHolderForAdapterPosition(at + 1).itemView.findViewById(R.id.userView).performClick();
        Intent slider = shadowOf(a).getNextStartedActivity();
        assertEquals(UsersSliderActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(1, slider.getIntExtra("is_top_users", 0));
        assertEquals(at, slider.getIntExtra("start_item_position", -1));

        // back from a purchase: the button goes, and a tap on one's own place opens one's profile
        Servers.call("POST", "v2.0/topbar", Logged.body("userid", me, "packid", 1));
        Logged.refresh(me);
        shadowOf(a).receiveResult(buy, Activity.RESULT_OK, new Intent());
        Logged.until(() -> App.getInstance().getSearchManager().getListTopUsers().stream().anyMatch(u -> u.getUserId() == me)
                && top.getAdapter().getItemCount() == App.getInstance().getSearchManager().getListTopUsers().size());
        int mine = 0;
        while (App.getInstance().getSearchManager().getListTopUsers().get(mine).getUserId() != me) mine++;
        final int pos = mine;
        Logged.until(() -> {
            Logged.layout(grid);
            return top.findViewHolderForAdapterPosition(pos) != null;
        });
        top.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.userView).performClick();
        Logged.until(() -> a.getSupportFragmentManager().findFragmentByTag("profile") != null);
    }

    @Test
    public void buyingATopBarPlaceDebitsTokensAndTooFewTokensAreRefused() {
        int me = Logged.login("Buyer", 0).getUserId();
        TopBarActivity a = Robolectric.buildActivity(TopBarActivity.class).setup().get();
        assertEquals(a.getString(R.string.title_activity_top_bar), a.getSupportActionBar().getTitle().toString());
        RecyclerView packs = a.findViewById(R.id.topBarPacks);
        Logged.until(() -> {
            Logged.layout(packs);
            return packs.getChildCount() == 3;
        });
        // 30 tokens: the 80-token pack is refused here, nothing is bought
        packs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.packCard).performClick();
        Logged.dialogWith(a.getString(R.string.insufficient_balance));
        assertFalse(App.getInstance().getLoggedUser().isTopBar());
        assertEquals(30, Servers.call("GET", "v2.0/tokens?userid=" + me, null).get("balance").getAsInt());
        // the 5-token pack is bought
        packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.packCard).performClick();
        Logged.until(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        assertTrue(App.getInstance().getLoggedUser().isTopBar());
        assertEquals(25, App.getInstance().getLoggedUser().getBalance());
        assertEquals(25, Servers.call("GET", "v2.0/tokens?userid=" + me, null).get("balance").getAsInt());
        assertTrue(Servers.call("GET", "v2.0/topbar/" + me, null).getAsJsonArray("users").toString().contains("\"id\":" + me + ","));
    }

    @Test
    public void theFilterNarrowsTheSearchAndFindByNameOpensTheProfile() {
        Logged.member("Man", 0);
        int woman = Logged.member("Lina", 1);
        Members.logIn(Logged.member("Selina", 0));
        noFilter(); // the chat's login may have started the app anew
        FilterActivity f = Robolectric.buildActivity(FilterActivity.class).setup().get();
        f.findViewById(R.id.women).performClick();
        assertEquals(1, App.getInstance().getSearchFilter().getWomen());
        assertEquals(0, App.getInstance().getSearchFilter().getMen());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        main();
        Logged.until(() -> App.getInstance().getSearchManager().getListUsers().stream().anyMatch(u -> u.getUserId() == woman));
        for (User u : App.getInstance().getSearchManager().getListUsers()) assertEquals(1, u.getGender());

        f.findViewById(R.id.searchWidget).performClick();
        Intent search = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // the chat's users search: a name in any case finds her row alone (not Selina who searches, not the man); a tap picks her
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ((SearchView) s.binding.toolbar.getMenu().findItem(com.lanmeza.mqttchat.mqttchat.gui.R.id.app_bar_search).getActionView()).setQuery("LINA", true);
        Logged.until(() -> s.usersAdapter.getCurrentList() != null && s.usersAdapter.getCurrentList().size() == 1
                && s.usersAdapter.getCurrentList().get(0).getUserId() == woman);
        Members.clickIn(s, "Lina Test");
        shadowOf(f).receiveResult(search, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        Members.assertProfileOpened(f, woman);
    }

    /** Opens the slider as a tap on the user's avatar in the home grid does; waits for the user's page. */
    private static UsersSliderActivity slider(int user, String name) {
        MainActivity m = main();
        RecyclerView grid = grid(m);
        Logged.until(() -> App.getInstance().getSearchManager().getListUsers().stream().anyMatch(u -> u.getUserId() == user));
        int at = 0;
        while (App.getInstance().getSearchManager().getListUsers().get(at).getUserId() != user) at++;
        final int pos = at + 2;
        Logged.until(() -> {
            grid.scrollToPosition(pos);
            Logged.layout(grid);
            return grid.findViewHolderForAdapterPosition(pos) != null;
        });
        grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.user_avatar).performClick();
        UsersSliderActivity s = Robolectric.buildActivity(UsersSliderActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        Logged.until(() -> {
            Logged.layout(s.getWindow().getDecorView());
            return Logged.find(s.getWindow().getDecorView(), name) != null;
        });
        return s;
    }

    @Test
    public void theSliderShowsTheUserAndLikesAndUnlikesThem() {
        int liked = Logged.member("Slide", 1);
        int me = Logged.login("Swiper", 0).getUserId();
        UsersSliderActivity s = slider(liked, "Slide");
        LikeButton like = s.findViewById(R.id.likeIcon);
        like.performClick();
        Logged.until(() -> Servers.call("GET", "v2.0/likes/" + me, null).getAsJsonArray("users").toString().contains("\"id\":" + liked + ","));
        Logged.until(like::isEnabled);
        like.performClick();
        Logged.until(() -> Servers.call("GET", "v2.0/likes/" + me, null).getAsJsonArray("users").size() == 0);
    }

    @Test
    public void theSliderWantsTokensToPayAccessAndSendsAFriendRequest() {
        int other = Logged.member("Friendly", 1);
        int me = Logged.login("Poor", 0).getUserId();
        // the 30 tokens of a new member are spent
        Servers.call("POST", "v2.0/topbar", Logged.body("userid", me, "packid", 2));
        Servers.call("POST", "v2.0/topbar", Logged.body("userid", me, "packid", 1));
        assertEquals(0, Logged.refresh(me).getBalance());
        UsersSliderActivity s = slider(other, "Friendly");
        s.findViewById(R.id.messageIcon).performClick();
        Logged.clickInDialog(s.getString(R.string.add_request_choice1));
        Logged.clickInDialog(s.getString(R.string.b_continue));
        Logged.dialogWith(s.getString(R.string.insufficient_balance)).dismiss();

        s.findViewById(R.id.messageIcon).performClick();
        Logged.clickInDialog(s.getString(R.string.add_request_choice2));
        Logged.clickInDialog(s.getString(R.string.b_continue));
        Logged.dialogWith(s.getString(R.string.add_request_title)).findViewById(R.id.addRequestBtn).performClick();
        Logged.until(() -> "FR".equals(Servers.call("GET", "v2.0/profile/" + other + "?userId=" + me, null)
                .getAsJsonObject("user").getAsJsonObject("relation").get("relation").getAsString()));
    }
}
