/*
 * Shows Material alert dialogs in the app's alert style. One has a single OK button that only
 * dismisses the dialog. The other has OK and NO buttons and reports the choice through a
 * YesNoDialogListener.
 */
package com.lanmeza.mqttchat.tools.alert_dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lanmeza.mqttchat.R;

public class AlertDialog {
    /**
     * The OK label is a hard-coded string here, while YesNo takes its labels from string
     * resources.
     */
    public static void YesOnly(Context context,String title, String message) {
        MaterialAlertDialogBuilder builder = new  MaterialAlertDialogBuilder(context, R.style.mqttchat_Alert_Dialog);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * No cancel listener is set, so if the builder lets the dialog be dismissed by back press or
     * an outside touch, neither Yes nor No is called.
     */
    public static void YesNo(Context context,String title, String message, YesNoDialogListener yesNoDialogListener) {
        MaterialAlertDialogBuilder builder = new    MaterialAlertDialogBuilder(context, R.style.mqttchat_Alert_Dialog);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton(R.string.mqttchat_OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Closes the dialog before the callback runs.
                dialog.cancel();
                yesNoDialogListener.Yes();
            }
        });

        builder.setNegativeButton(R.string.mqttchat_NO, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                yesNoDialogListener.No();
            }
        });
        builder.show();

    }
}
