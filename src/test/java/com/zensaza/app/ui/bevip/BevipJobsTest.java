package com.zensaza.app.ui.bevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testing.MineJobs;

public class BevipJobsTest extends MineJobs {

    /** The VIP screen with its packs shown (7 days: 20, 30 days: 50, 90 days: 120 tokens). */
    static RecyclerView packs(BevipActivity vip) throws Exception {
        vip.findViewById(R.id.button3).performClick();
        RecyclerView packs = vip.findViewById(R.id.vipPacksList);
        await(() -> packs.getAdapter().getItemCount() == 3);
        return laidOut(packs);
    }

    @Test
    public void aWeekOfVipIsPaidInTokens() throws Exception {
        LoggedUser me = login("Ana", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.navView);
        nav.getMenu().performIdentifierAction(R.id.nav_vip, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BevipActivity.class.getName(), opened.getComponent().getClassName());

        BevipActivity vip = Robolectric.buildActivity(BevipActivity.class, opened).setup().get();
        packs(vip).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.packCard).performClick();
        await(() -> dialogText().contains(vip.getString(R.string.vip_success, "7")));
        assertEquals(30 - 20, App.getInstance().getLoggedUser().getBalance());
        assertTrue(App.getInstance().getLoggedUser().getAccount().isVip());
        assertEquals(30 - 20, server(me.getUserId()).get("balance").getAsInt());
        assertTrue(server(me.getUserId()).getAsJsonObject("account").get("vip").getAsBoolean());
        // the drawer drops its "become VIP" entry
        assertNull(nav.getMenu().findItem(R.id.nav_vip));
    }

    @Test
    public void notEnoughTokensIsRefusedHereOrByTheServer() throws Exception {
        LoggedUser me = login("Ana", 1);
        BevipActivity vip = Robolectric.buildActivity(BevipActivity.class).setup().get();
        RecyclerView packs = packs(vip);
        packs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.packCard).performClick();
        assertTrue(dialogText().contains(vip.getString(R.string.insufficient_balance)));

        // a stale local balance: the server still says no
        me.plus_balance(100);
        packs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.packCard).performClick();
        await(() -> dialogText().contains("You don't have enough tokens."));
        assertFalse(me.getAccount().isVip());
        assertEquals(130, me.getBalance());
        assertEquals(30, server(me.getUserId()).get("balance").getAsInt());
        assertFalse(server(me.getUserId()).getAsJsonObject("account").get("vip").getAsBoolean());
    }
}
