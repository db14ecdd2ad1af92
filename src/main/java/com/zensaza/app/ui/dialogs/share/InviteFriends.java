/*
 * Shows a dialog that offers two ways to invite friends, each reachable from a token-reward card
 * and from a grid cell. The constructor inflates the layout and fills the two TokensEarnView cards
 * with an icon and the token count from Config. It then builds a two-cell grid from the
 * contacts_invite strings and two drawables. The first card and grid position 0 both call
 * inviteWithFirebase, which opens ContactsActivity. The second card and position 1 both call
 * inviteWithShare, which opens ShareActivity. The close button or a touch outside the dialog
 * dismisses it.
 */
package com.zensaza.app.ui.dialogs.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.ui.contacts.ContactsActivity;
import com.zensaza.app.ui.dialogs.share.view.TwoWayAdapterView;
import com.zensaza.app.ui.dialogs.share.view.TwoWayGridView;
import com.zensaza.app.ui.share.ShareActivity;
import com.zensaza.app.view.TokensEarnView;

public class InviteFriends extends Dialog {

    private TwoWayGridView gridview;
    /**
     * Kept so the invite handlers start activities from the owning activity rather than from the
     * dialog's own context.
     */
    private Activity parentActivity;

    public InviteFriends(Activity context) {
        super(context,R.style.FilterDialogTheme);
        this.parentActivity=context;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setTitle(R.string.activity_invite_Friends);
        Resources res = context.getApplicationContext().getResources();
        // Grid labels, one per cell; the adapter takes its cell count from this array's length.
        String[] options = res.getStringArray(R.array.contacts_invite);
        setContentView(R.layout.dialog_invite_friends);
        TokensEarnView tokensEarnView=(TokensEarnView)findViewById(R.id.earnTokens1);
        tokensEarnView.getImage().setImageResource(R.drawable.ic_earn_token_contact);
        // Shows the token reward for inviting contacts as plain text.
        tokensEarnView.getmCountTextView().setText(String.valueOf(Config.ContactsToTokens));
        tokensEarnView.getMainLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteWithFirebase();
            }
        });
        TokensEarnView tokensEarnView2=(TokensEarnView)findViewById(R.id.earnTokens2);
        tokensEarnView2.getImage().setImageResource(R.drawable.ic_earn_token_share);
        tokensEarnView2.getmCountTextView().setText(String.valueOf(Config.ShareToTokens));
        tokensEarnView2.getMainLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteWithShare();
            }
        });
        gridview = (TwoWayGridView) findViewById(R.id.gridView);
        Button closebt=(Button) findViewById(R.id.closebt);
        closebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Labels and icons are paired by index, and the adapter reads imageId[position] for every
        // label, so the drawable array needs at least as many entries as contacts_invite.
        gridview.setAdapter(
                new InviteFriendsAdapter(context.getApplicationContext(), options, new int[]{
                        R.drawable.mail,
                        R.drawable.share,
                }));
        gridview.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View v, int position, long id) {
               // Positions follow the drawable order: 0 is the mail cell and 1 the share cell, and
               // any other position does nothing.
               switch (position)
                {
                    case 0:
                        inviteWithFirebase();
                        break;
                    case 1:
                        inviteWithShare();
                        break;
                }

            }
        });
    }

    /**
     * Starts ContactsActivity on top of the parent activity; the dialog is left open behind it.
     */
    private void inviteWithFirebase()
    {
        Intent Send_to_Contacts = new Intent(parentActivity,ContactsActivity.class);
        parentActivity.startActivity(Send_to_Contacts);
    }

    /**
     * Starts ShareActivity the same way, also without dismissing the dialog.
     */
    private void inviteWithShare()
    {
        Intent shareintent=new Intent(parentActivity, ShareActivity.class);
        parentActivity.startActivity(shareintent);
    }

}
