/*
 * Lets the user pick one of two ways to add a friend from a single-choice list, then passes the
 * chosen index to onChooseAdRequestModeClick when continue is pressed. The list callback records
 * the selection in mIndex and the continue handler reads it, so the two share that field.
 */
package com.zensaza.app.ui.dialogs;

import android.content.DialogInterface;
import android.view.Gravity;

import com.zensaza.app.R;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

/**
 * Dialog shows to the user when add new friends
 *
 */

public abstract class ChooseAddFriendDialog {
    protected PresenceActivityA mActivity;
    /**
     * Index of the selected list item, 0 or 1. It starts at 0 to match the item checked by default
     * in show().
     */
    protected int mIndex;

    private String UserName;

    public ChooseAddFriendDialog(PresenceActivityA activity, String userName) {
        super();
        mActivity = activity;
        UserName = userName;
        mIndex = 0;
    }

    /**
     * Shows the dialog
     */
    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setTitle(mActivity.getString(R.string.add_request_choose))
                .setSingleChoiceItems(new String[]{mActivity.getString(R.string.add_request_choice1), mActivity.getString(R.string.add_request_choice2)}, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // Only updates the stored choice; the dialog stays open until continue is
                        // pressed.
                        mIndex = index;
                    }
                })
                .addButton(mActivity.getString(R.string.b_continue), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // If the user never touches the list, this passes 0, the first choice.
                        onChooseAdRequestModeClick(mIndex);
                    }
                });
        builder.show();
    }

    public abstract void onChooseAdRequestModeClick(int mode);
}
