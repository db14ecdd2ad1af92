package com.zensaza.app.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.dialogs.share.InviteFriends;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.MineJobs;

/** Sharing through Facebook's own dialog needs the Facebook app: only the other apps' path runs here. */
public class ShareJobsTest extends MineJobs {

    /** Apps of this device that take a shared text. */
    static void apps(String... packages) {
        for (String p : packages) {
            ResolveInfo r = new ResolveInfo();
            r.activityInfo = new ActivityInfo();
            r.activityInfo.packageName = p;
            r.activityInfo.name = p + ".Send";
            r.activityInfo.applicationInfo = new ApplicationInfo();
            r.activityInfo.applicationInfo.packageName = p;
            r.nonLocalizedLabel = p;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), r);
        }
    }

    /** Taps an app of the list; the app answers with this result. */
    static void share(ShareActivity a, int position, int result) {
        ListView list = a.findViewById(R.id.applications);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent sent = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        shadowOf(a).receiveResult(sent, result, null);
    }

    static boolean canSend(ShareActivity a) {
        return actionView(a, R.id.sendToContacts, R.id.sendBtn).isEnabled();
    }

    @Test
    public void fiveSharesEarnOneToken() throws Exception {
        LoggedUser me = login("Ana", 1);
        apps("org.example.mail", "org.example.sms", "org.example.chat", "org.example.notes", "org.example.social");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InviteFriends invite = new InviteFriends(main);
        invite.show();
        invite.findViewById(R.id.earnTokens2).findViewById(R.id.mainLayout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        for (int k = 0; k < 5; k++) share(share, k, Activity.RESULT_OK);
        assertTrue(canSend(share));
        actionView(share, R.id.sendToContacts, R.id.sendBtn).performClick();

        await(() -> dialogText().contains(share.getString(R.string.share_email_success, "1")));
        assertEquals(30 + 1, App.getInstance().getLoggedUser().getBalance());
        assertEquals(30 + 1, balance(me.getUserId()));
    }

    @Test
    public void aCancelledShareCountsForNothing() throws Exception {
        login("Ana", 1);
        apps("org.example.mail");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share(share, 0, Activity.RESULT_CANCELED);
        assertFalse(canSend(share));
        assertEquals(0, ((android.widget.ListAdapter) ((ListView) share.findViewById(R.id.contacts_list)).getAdapter()).getCount());
    }
}
