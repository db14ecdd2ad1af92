/*
 * Lets the user pick one reason from the photo_report array and passes its index to the subclass.
 * A radio-style list records each tap in r_index. Send forwards the last recorded index to
 * onReportPhotoClick and then dismisses, while Close dismisses without calling anything.
 */
package com.zensaza.app.ui.dialogs;

import android.content.DialogInterface;
import android.view.Gravity;

import com.zensaza.app.R;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public abstract class ReportPhotoDialog {

    private PresenceActivityA mActivity;
    /**
     * Starts at 0 to match the item preselected by setSingleChoiceItems, so pressing Send without
     * tapping a row reports index 0.
     */
    private int r_index = 0;

    public ReportPhotoDialog(PresenceActivityA mActivity) {
        this.mActivity = mActivity;
    }


    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setTitle(mActivity.getResources().getString(R.string.report_photo))
                .setSingleChoiceItems(mActivity.getResources().getStringArray(R.array.photo_report), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position of the tapped row within the photo_report array;
                        // tapping the third row stores 2.
                        r_index = which;
                    }
                })
                .addButton(mActivity.getResources().getString(R.string.send), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The callback runs before dismissal and receives the index chosen
                                // at the moment Send is pressed.
                                onReportPhotoClick(r_index);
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

    /**
     * index is a position in R.array.photo_report, from 0 up to the array length minus one.
     */
    public abstract void onReportPhotoClick(int index);
}
