/*
 * Shows an insufficient balance dialog with two ways forward: a buy button that opens PayActivity,
 * and a share button in the footer that closes this dialog and opens InviteFriends. init()
 * inflates the header and footer and wires the share button once. show() builds the dialog and
 * stores it in the dialog field, which the share handler later dismisses, so show() must run
 * before that button can be pressed.
 */
package com.zensaza.app.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zensaza.app.R;
import com.zensaza.app.ui.dialogs.share.InviteFriends;
import com.zensaza.app.ui.pay.PayActivity;
import com.crowdfire.cfalertdialog.CFAlertDialog;

/**
 * Dialog shows to the user when user tokens are'nt enaught
 *
 */

public class AddTokensDialog {
    protected Activity mActivity;
    protected View header;
    protected View footer;

    private CFAlertDialog dialog;

    public AddTokensDialog(Activity activity) {
        super();
        mActivity = activity;
        init();
    }

    private void init() {

        header = mActivity.getLayoutInflater().inflate(R.layout.dialog_header_add_tokens, null);

        // Set dialog footer buttons
        footer = mActivity.getLayoutInflater().inflate(R.layout.dialog_footer_add_tokens, null);
        TextView share_btn = footer.findViewById(R.id.share_chati);
        share_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This refers to the dialog field, because the local InviteFriends variable
                // declared on the next line is not yet in scope; the current dialog closes before
                // the invite one opens.
                dialog.dismiss();
                InviteFriends dialog = new InviteFriends(mActivity);
                dialog.show();
            }
        });
    }

    /**
     * Shows the dialoig
     */
    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER)
                .setHeaderView(header)
                .setFooterView(footer)
                .setTitle(mActivity.getString(R.string.insufficient_balance))
                .setMessage(mActivity.getString(R.string.insufficient_balance_dec))
                .addButton(mActivity.getResources().getString(R.string.balance_buy), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here dialog is the callback parameter, the same shown alert, and it
                        // closes before the payment screen starts.
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, PayActivity.class);
                        mActivity.startActivity(intent);
                    }
                });
        // Kept in a field so the footer's share handler can close it.
        dialog = builder.create();
        dialog.show();
    }
}
