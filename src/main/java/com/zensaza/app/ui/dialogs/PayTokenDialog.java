/*
 * Shows a confirmation that continuing costs a number of tokens, then hands the decision back to
 * the subclass. The constructor inflates a header view once and stores the count and name. Each
 * call to show() builds a new CFAlertDialog around that same header and formats the message from
 * the count and name. Only the Continue button reaches onTokensTransferClick, after dismissing;
 * Cancel just dismisses.
 */
package com.zensaza.app.ui.dialogs;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.zensaza.app.R;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public abstract class PayTokenDialog {

    protected View header;
    protected PresenceActivityA mActivity;
    /**
     * Stays 1 when the two-argument constructor is used, so the message then shows "01".
     */
    private int tokensCount = 1;
    /**
     * Passed as the second argument of the token_to_continue message, after the formatted count.
     */
    private String UserName;

    public PayTokenDialog(PresenceActivityA activity, String keyWord) {
        this.mActivity = activity;
        this.UserName = keyWord;
        init();
    }

    public PayTokenDialog(PresenceActivityA activity, String keyWord, int tokenCount) {
        this.tokensCount = tokenCount;
        this.mActivity = activity;
        this.UserName = keyWord;
        init();
    }

    private void init() {
        header =  mActivity.getLayoutInflater().inflate(R.layout.dialog_header_add_tokens, null);
    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        // The count is zero-padded to at least two digits: 1 becomes "01", 12 stays "12", and 150
        // prints as "150".
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setHeaderView(header)
                .setMessage(mActivity.getString(R.string.token_to_continue, String.format("%02d", tokensCount), UserName))
                .addButton(mActivity.getResources().getString(R.string.b_continue), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses before calling onTokensTransferClick, so the subclass
                                // runs with this dialog already closing.
                                dialog.dismiss();
                                onTokensTransferClick();
                            }
                        })
                .addButton(mActivity.getResources().getString(R.string.cancel), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        builder.show();
    }

    public abstract void onTokensTransferClick();
}
