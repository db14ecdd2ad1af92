package com.zensaza.app.ui.main.fragments.tokens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MineJobs.await;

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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.MineJobs;
import testing.Servers;

@RunWith(RobolectricTestRunner.class)
public class TokensJobsTest {

    @BeforeClass
    public static void servers() {
        Servers.start();
    }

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
        LoggedUser me = MineJobs.login("Ana", 1);
        int other = MineJobs.member(0);
        gift(other, me.getUserId(), 3);

        MainActivity main = openBalance();
        RecyclerView history = main.findViewById(R.id.tokensHistory);
        await(() -> "33".equals(title(main)) && history.getAdapter().getItemCount() >= 2);
        assertEquals(33, App.getInstance().getLoggedUser().getBalance());
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 1080, 1920);
        // newest first, after the banner row of a member who is not VIP
        int first = history.getAdapter().getItemCount() - 2;
        View transfer = history.findViewHolderForAdapterPosition(first).itemView;
        assertTrue(MineJobs.texts(transfer).contains("+3"));
        assertTrue(MineJobs.texts(transfer).contains(main.getString(R.string.tokens_transfer)));
        assertTrue(MineJobs.texts(history.findViewHolderForAdapterPosition(first + 1).itemView).contains(main.getString(R.string.tokens_init)));
        transfer.findViewById(R.id.tokensHistLayout).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MineJobs.menu(main, R.id.buy_tokens);
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MineJobs.menu(main, R.id.earn_token);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteFriends);
    }

    @Test
    public void swipeRefreshFetchesTheBalanceAgain() throws Exception {
        LoggedUser me = MineJobs.login("Ana", 1);
        MainActivity main = openBalance();
        await(() -> "30".equals(title(main)));

        gift(MineJobs.member(0), me.getUserId(), 5);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // the pull gesture's listener
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        await(() -> "35".equals(title(main)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
