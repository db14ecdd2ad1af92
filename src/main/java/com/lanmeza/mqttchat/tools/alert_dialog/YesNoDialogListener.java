/*
 * Receives the choice made in AlertDialog.YesNo, with one method per button.
 */
package com.lanmeza.mqttchat.tools.alert_dialog;

public interface YesNoDialogListener {
    void Yes();

    void No();
}
