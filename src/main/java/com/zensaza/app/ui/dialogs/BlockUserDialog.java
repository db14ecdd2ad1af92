/*
 * Asks for confirmation before blocking a user and leaves the block itself to a subclass. init()
 * inflates a header with the user's photo, and show() builds a dialog with a lock button and a
 * close button. The lock button opens a second yes/no dialog, and only its yes path calls
 * onBlockUserClick and then closes the first dialog. The close button just dismisses.
 */
package com.zensaza.app.ui.dialogs;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zensaza.app.R;
import com.zensaza.app.models.User;
import com.zensaza.app.utils.AlertDialogUtil;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

/**
 * Dialog shows to the user when blocking another user
 *
 */

public abstract class BlockUserDialog {
    protected View header;

    /**
     * Here the user supplies only the header photo; the dialog text does not name them.
     */
    private User mUser;
    private PresenceActivityA mActivity;

    public BlockUserDialog(PresenceActivityA activity, User user) {
        super();
        mActivity = activity;
        mUser = user;
        init();
    }

    private void init() {
        // Set dialog header
        header = mActivity.getLayoutInflater().inflate(R.layout.dialog_header_add_request, null);
        ImageView avatar = header.findViewById(R.id.userPhoto);
        mUser.buildProfilePhoto(mActivity, avatar);
    }

    /**
     * Shows the dialog
     */
    public void show() {

        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setHeaderView(header)
                .setTitle(mActivity.getResources().getString(R.string.lock_title))
                .setMessage(mActivity.getResources().getString(R.string.lock_description))
                .addButton(mActivity.getResources().getString(R.string.lock), -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The lock dialog stays open under this confirmation; answering no leaves
                        // it in place.
                        AlertDialogUtil.YesNoDialog(mActivity, mActivity.getResources().getString(R.string.confirmation), mActivity.getResources().getString(R.string.lock_title) + " ?", new AlertDialogUtil.YesNoDialogListener() {
                            @Override
                            public void yesClick() {
                                // The block callback runs before the dismiss, so the subclass acts
                                // while the lock dialog is still showing.
                                onBlockUserClick();
                                dialog.dismiss();
                            }

                            @Override
                            public void noClick() {
                            }
                        });
                    }
                })
                .addButton(mActivity.getResources().getString(R.string.close), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Shown straight from the builder without keeping a reference in a field.
        builder.show();
    }

    public abstract void onBlockUserClick();
}
