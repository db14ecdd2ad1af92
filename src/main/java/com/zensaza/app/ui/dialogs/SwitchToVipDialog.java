/*
 * Invites the user to upgrade to VIP and, if they agree, opens BevipActivity. Unlike the other
 * dialogs here, it is concrete, needs only a plain Activity and has no callback. The header is
 * inflated once in the constructor, and the user name is supplied on each show() call.
 */
package com.zensaza.app.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.zensaza.app.R;
import com.zensaza.app.ui.bevip.BevipActivity;
import com.crowdfire.cfalertdialog.CFAlertDialog;

public class SwitchToVipDialog {
    protected Activity mActivity;
    protected View header;

    public SwitchToVipDialog(Activity activity) {
        this.mActivity = activity;
        init();
    }

    private void init() {
        header =  mActivity.getLayoutInflater().inflate(R.layout.dialog_header_switch_to_vip, null);
    }

    /**
     * userName is joined to the description with one space, so a name "N" gives "N " followed by
     * the switch_to_vip_desc text, and a null name prints as "null".
     */
    public void show(String userName) {

        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        // The switch_to_vip string serves as both the title and the positive button label.
        builder
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setHeaderView(header)
                .setTitle(mActivity.getString(R.string.switch_to_vip))
                .setMessage(userName+" "+mActivity.getString(R.string.switch_to_vip_desc))
                .addButton(mActivity.getString(R.string.switch_to_vip), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses first, then starts BevipActivity with an explicit
                                // Intent from the hosting activity.
                                dialog.dismiss();
                                Intent intent = new Intent(mActivity, BevipActivity.class);
                                mActivity.startActivity(intent);
                            }
                        })
                .addButton(mActivity.getResources().getString(R.string.cancel), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        builder.show();
    }
}
