/*
 * Asks the user to accept or refuse a pending friend request from one user and reports the choice
 * to a subclass. init() inflates a header showing the requester's photo. show() builds the dialog
 * around the request's own message or, if there is none, a default text naming the requester.
 * Accept closes the dialog and calls onAcceptFriendRequest at once. Refuse first opens a yes/no
 * confirmation, and only on yes closes the dialog and calls onRefuseFriendRequest, both with the
 * requester's user id.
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
 * Dialog shows to the user when aproving friend request
 *
 */

public abstract class ApproveFrDialog {
    protected View header;

    private User mUser;
    private PresenceActivityA mActivity;

    public ApproveFrDialog(PresenceActivityA activity, User user) {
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
                .setTitle(mActivity.getResources().getString(R.string.add_request_title))
                .setMessage((mUser.getRelation().getMessage() != null && !mUser.getRelation().getMessage().equals("")) ? mUser.getRelation().getMessage() : mActivity.getResources().getString(R.string.accept_add_request, mUser.getName() + " " + mUser.getSurName()))
                .addButton(mActivity.getResources().getString(R.string.accept), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onAcceptFriendRequest(mUser.getUserId());
                    }
                })
                .addButton(mActivity.getResources().getString(R.string.refuse), -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The request dialog stays open under this confirmation, so answering no
                        // returns the user to it.
                        AlertDialogUtil.YesNoDialog(mActivity, mActivity.getResources().getString(R.string.confirmation), mActivity.getResources().getString(R.string.refuse) + " ?", new AlertDialogUtil.YesNoDialogListener() {
                            @Override
                            public void yesClick() {
                                // dialog is the final parameter captured from the refuse handler,
                                // so this closes the request dialog, not the confirmation.
                                dialog.dismiss();
                                onRefuseFriendRequest(mUser.getUserId());
                            }

                            @Override
                            public void noClick() {
                            }
                        });
                    }
                });
        // Shown straight from the builder; no reference to the created dialog is kept in a field.
        builder.show();
    }

    public abstract void onAcceptFriendRequest(int userId);

    public abstract void onRefuseFriendRequest(int userId);
}
