package com.zensaza.app.ui.main.fragments.tokens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.dialogs.share.InviteFriends;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.pay.PayActivity;
import com.zensaza.app.ui.profile.view.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testing.MineJobs;
import testing.Servers;

public class TokensJobsTest extends MineJobs {

    /** Another member gives me tokens (a chat transfer). */
    static void gift(int from, int to, int count) {
        JsonObject op = new JsonObject();
        op.addProperty("userB", to);
        op.addProperty("count", count);
        op.addProperty("code", 7);
        op.addProperty("label", "tokens_transfer");
        assertTrue(Servers.call("POST", "v2.0/tokens/" + from, op).get("ok").getAsBoolean());
    }

    static MainActivity openBalance() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_balance, 0);
        await(() -> main.findViewById(R.id.tokensHistory) != null);
        return main;
    }

    static String title(MainActivity main) {
        return String.valueOf(((CollapsingToolbarLayout) main.findViewById(R.id.collapsingToolbar)).getTitle());
    }

    @Test
    public void myBalanceAndHistoryWithTheMemberOfEachOperation() throws Exception {
        LoggedUser me = login("Ana", 1);
        int other = member(0);
        gift(other, me.getUserId(), 3);

        MainActivity main = openBalance();
        RecyclerView history = main.findViewById(R.id.tokensHistory);
        await(() -> "33".equals(title(main)) && history.getAdapter().getItemCount() >= 3);
        assertEquals(33, App.getInstance().getLoggedUser().getBalance());
        laidOut(history);
        // material draws the title (the balance) only beside a Toolbar child
        java.lang.reflect.Field drawn = CollapsingToolbarLayout.class.getDeclaredField("drawCollapsingTitle");
        drawn.setAccessible(true);
        assertTrue(drawn.getBoolean(main.findViewById(R.id.collapsingToolbar)));
        // newest first, after the banner row of a member who is not VIP
        int first = 1;
        View transfer = history.findViewHolderForAdapterPosition(first).itemView;
        assertTrue(texts(transfer).contains("+3"));
        assertTrue(texts(transfer).contains(main.getString(R.string.tokens_transfer)));
        assertTrue(texts(history.findViewHolderForAdapterPosition(first + 1).itemView).contains(main.getString(R.string.tokens_init)));
        transfer.findViewById(R.id.tokensHistLayout).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        menu(main, R.id.buy_tokens);
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(main, R.id.earn_token);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteFriends);
    }

    @Test
    public void swipeRefreshFetchesTheBalanceAgain() throws Exception {
        LoggedUser me = login("Ana", 1);
        MainActivity main = openBalance();
        RecyclerView history = main.findViewById(R.id.tokensHistory);
        await(() -> "30".equals(title(main)) && history.getAdapter().getItemCount() >= 2);

        gift(member(0), me.getUserId(), 5);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // the pull gesture's listener
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        await(() -> "35".equals(title(main)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
