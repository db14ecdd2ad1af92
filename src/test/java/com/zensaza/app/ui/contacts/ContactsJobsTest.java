package com.zensaza.app.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.ui.dialogs.share.InviteFriends;
import com.zensaza.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testing.MineJobs;
import testing.Servers;

public class ContactsJobsTest extends MineJobs {

    /** "+", then the add-contact dialog filled and confirmed; returns the dialog. */
    static AlertDialog add(ContactsActivity a, String name, String mail) {
        a.findViewById(R.id.addContactBtn).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.name)).setText(name);
        ((EditText) d.findViewById(R.id.mail)).setText(mail);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    static ListView list(ContactsActivity a) {
        return a.findViewById(R.id.contacts_list);
    }

    static void send(ContactsActivity a) {
        actionView(a, R.id.sendToContacts, R.id.sendBtn).performClick();
    }

    static List<String> mailedTo() {
        List<String> to = new ArrayList<>();
        for (JsonElement m : mails()) to.add(m.getAsJsonObject().get("to").getAsString());
        return to;
    }

    @Test
    public void fiveInvitedContactsEarnOneToken() throws Exception {
        LoggedUser me = login("Ana", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InviteFriends invite = new InviteFriends(main);
        invite.show();
        invite.findViewById(R.id.earnTokens1).findViewById(R.id.mainLayout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), opened.getComponent().getClassName());

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, opened).setup().get();
        List<String> friends = new ArrayList<>();
        for (int k = 0; k < 5; k++) {
            friends.add(Servers.freshEmail());
            add(contacts, "Friend " + k, friends.get(k));
            int count = k + 1;
            await(() -> list(contacts).getAdapter().getCount() == count);
        }
        send(contacts);

        await(() -> dialogText().contains(contacts.getString(R.string.share_email_success, "1")));
        assertEquals(30 + 1, App.getInstance().getLoggedUser().getBalance());
        assertEquals(30 + 1, balance(me.getUserId()));
        assertTrue(mailedTo().containsAll(friends));
        assertEquals(0, list(contacts).getAdapter().getCount());
    }

    @Test
    public void wrongMembersAndRepeatedAddressesAreLeftOutAndFourEarnNothing() throws Exception {
        LoggedUser me = login("Ana", 1);
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();

        AlertDialog wrong = add(contacts, "Bob", "not-an-address");
        assertTrue(wrong.isShowing());
        assertNotNull(((EditText) wrong.findViewById(R.id.mail)).getError());
        wrong.dismiss();
        // a member already: the server leaves it out
        add(contacts, "Member", me.getEmail());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> friends = new ArrayList<>();
        for (int k = 0; k < 5; k++) {
            friends.add(Servers.freshEmail());
            add(contacts, "Friend " + k, friends.get(k));
            int count = k + 1;
            await(() -> list(contacts).getAdapter().getCount() == count);
        }
        AlertDialog again = add(contacts, "Again", friends.get(0));
        assertTrue(again.isShowing());
        again.dismiss();

        // one taken away: 4 contacts make no token
        ListView list = list(contacts);
        list.getAdapter().getView(4, null, list).findViewById(R.id.deleteContact).performClick();
        assertEquals(4, list.getAdapter().getCount());
        send(contacts);
        await(() -> dialogText().contains(contacts.getString(R.string.share_email_success, "0")));
        assertEquals(30, balance(me.getUserId()));
        assertTrue(mailedTo().containsAll(friends.subList(0, 4)));
        assertFalse(mailedTo().contains(friends.get(4)));
    }

    /** The device's address book, as the contacts provider answers. */
    public static class AddressBook extends android.content.ContentProvider {
        static final List<String[]> ROWS = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"display_name", "data1"});
            for (String[] row : ROWS) c.addRow(row);
            return c;
        }

        public String getType(android.net.Uri u) {
            return null;
        }

        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            return null;
        }

        public int delete(android.net.Uri u, String s, String[] a) {
            return 0;
        }

        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void myAddressBookIsImportedOnceAllowed() throws Exception {
        login("Ana", 1);
        AddressBook.ROWS.clear();
        for (int k = 0; k < 5; k++) AddressBook.ROWS.add(new String[]{"Friend " + k, Servers.freshEmail()});
        AddressBook.ROWS.add(new String[]{"Nobody", "not-an-address"});
        Robolectric.setupContentProvider(AddressBook.class, android.provider.ContactsContract.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        await(() -> list(contacts).getAdapter().getCount() == 5);
        assertEquals(1, ((com.zensaza.app.view.TokensGauge) contacts.findViewById(R.id.gaugeTokens)).getTokensCount());
        assertTrue(actionView(contacts, R.id.sendToContacts, R.id.sendBtn).isEnabled());
    }
}
