package com.zensaza.app.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zensaza.app.R;
import com.crowdfire.cfalertdialog.CFAlertDialog;

/**
 * Tells the user that an operation went through: a title, a message and a close button.
 */
public class SuccessDialog {
    protected Activity mActivity;

    public SuccessDialog(Activity activity) {
        this.mActivity = activity;
    }

    public void show(String title, String message) {

        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setTitle(title)
                .setMessage(message)
                .addButton(mActivity.getString(R.string.close), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        builder.show();
    }
}
