/*
 * Asks the user to report another user by picking one reason from the user_report array, with that
 * user's photo in the header. The constructor inflates the header and fills its photo once, and
 * each show() builds a new dialog around it. Tapping a row stores its position in r_index. Send
 * passes that position to onReportUserClick before dismissing, and Close only dismisses.
 */
package com.zensaza.app.ui.dialogs;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zensaza.app.R;
import com.zensaza.app.models.User;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public abstract class ReportUserDialog {

    private PresenceActivityA mActivity;
    protected View header;
    /**
     * Must not be null, because init dereferences it while the constructor runs.
     */
    private User mUser;

    /**
     * Matches the preselected first row, so a list left untouched reports 0.
     */
    private int r_index = 0;

    public ReportUserDialog(PresenceActivityA activity, User user) {
        this.mActivity = activity;
        this.mUser = user;
        init();
    }

    private void init() {
        // Reuses the add_request header layout, and only its userPhoto view is filled here.
        header =  mActivity.getLayoutInflater().inflate(R.layout.dialog_header_add_request, null);
        ImageView userPhoto = (ImageView) header.findViewById(R.id.userPhoto);
        // Loads the reported user's picture into the header's userPhoto view.
        mUser.buildProfilePhoto(mActivity, userPhoto);
    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setHeaderView(header)
                .setTitle(mActivity.getResources().getString(R.string.report_user))
                .setSingleChoiceItems(mActivity.getResources().getStringArray(R.array.user_report), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        r_index = which;
                    }
                })
                .addButton(mActivity.getResources().getString(R.string.send), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the position last stored by the list listener, for example
                                // 3 if the fourth reason was tapped.
                                onReportUserClick(r_index);
                                dialog.dismiss();
                            }
                        })
                .addButton(mActivity.getResources().getString(R.string.close), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        builder.show();
    }

    public abstract void onReportUserClick(int index);
}
