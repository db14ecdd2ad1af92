package com.zensaza.app.utils;

import android.app.Activity;

import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

/**
 * The app's message boxes, shown through the chat SDK's dialogs.
 */
public class AlertDialogUtil {

    public interface YesNoDialogListener {
        void yesClick();

        void noClick();
    }

    /**
     * An error message with an OK button.
     */
    public static void alertBox(String title, String message, Activity activity) {
        AlertDialog.YesOnly(activity, title, message);
    }

    /**
     * An information or success message with an OK button.
     */
    public static void infoBox(String title, String message, Activity activity) {
        AlertDialog.YesOnly(activity, title, message);
    }

    public static void YesNoDialog(Activity activity, String title, String message, final YesNoDialogListener listener) {
        AlertDialog.YesNo(activity, title, message, new com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener() {
            @Override
            public void Yes() {
                listener.yesClick();
            }

            @Override
            public void No() {
                listener.noClick();
            }
        });
    }
}
