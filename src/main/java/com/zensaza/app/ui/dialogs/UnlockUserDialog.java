/*
 * Offers to unlock another user, showing that user's photo, and asks a second time before acting.
 * Pressing Unlock opens a yes/no confirmation from AlertDialogUtil while this dialog stays open.
 * Only Yes calls onUnLockUserClick and then dismisses this dialog; No leaves it showing. Close
 * dismisses without any callback.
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

public abstract class UnlockUserDialog {

    private PresenceActivityA mActivity;
    protected View header;
    /**
     * Dereferenced in init during construction, so it must not be null.
     */
    private User mUser;

    public UnlockUserDialog(PresenceActivityA activity, User user) {
        this.mActivity = activity;
        this.mUser = user;
        init();
    }

    private void init() {
        // Shares the add_request header layout with ReportUserDialog, and only userPhoto is
        // filled.
        header =  mActivity.getLayoutInflater().inflate(R.layout.dialog_header_add_request, null);
        ImageView userPhoto = (ImageView) header.findViewById(R.id.userPhoto);
        mUser.buildProfilePhoto(mActivity, userPhoto);
    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setHeaderView(header)
                .setTitle(mActivity.getResources().getString(R.string.unlock_title))
                .setMessage(mActivity.getResources().getString(R.string.unlock_description))
                .addButton(mActivity.getResources().getString(R.string.unlock), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {

                                // The confirmation message is the unlock_title text with " ?"
                                // appended.
                                AlertDialogUtil.YesNoDialog(mActivity, mActivity.getResources().getString(R.string.confirmation),
                                        mActivity.getResources().getString(R.string.unlock_title) + " ?",
                                        new AlertDialogUtil.YesNoDialogListener() {
                                            @Override
                                            public void yesClick() {
                                                // The callback runs first, then the outer Unlock
                                                // dialog is dismissed.
                                                onUnLockUserClick();
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void noClick() {

                                            }
                                        });

                            }
                        })
                .addButton(mActivity.getResources().getString(R.string.close), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Close dismisses without calling onUnLockUserClick.
                                dialog.dismiss();
                            }
                        });
        builder.show();
    }

    /**
     * Called only after the user confirms with Yes in the nested dialog.
     */
    public abstract void onUnLockUserClick();
}
