/*
 * Shows a gauge built from the user's like count and, when the gauge reports at least one token, a
 * button to redeem them. init() hands the gauge Config.LikesToTokens and the count given to the
 * constructor. show() reads getTokensCount from the gauge to decide whether to add the redeem
 * button. Redeeming asks for confirmation, and on yes passes the gauge's token count to
 * onRequestToken.
 */
package com.zensaza.app.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.view.TokensGauge;
import com.crowdfire.cfalertdialog.CFAlertDialog;

/**
 * Dialog shows to the user to get him tokens for a number of likes
 *
 */

public abstract class GetTokensDialog {
    protected Activity mActivity;
    protected View header;
    private CFAlertDialog dialog;
    private TokensGauge gauge;
    private Button get_tokens;
    private Button close;

    private int likesCount;

    public GetTokensDialog(Activity activity, int count) {
        super();
        mActivity = activity;
        likesCount = count;
        init();
    }

    private void init() {
        // Set dialog header gauge
        header = mActivity.getLayoutInflater().inflate(R.layout.dialog_footer_get_tokens, null);
        gauge = header.findViewById(R.id.gaugeTokens);
        // Both values are set before show(), which depends on the token count the gauge reports
        // from them.
        gauge.setCountToToken(Config.LikesToTokens);
        gauge.setTotalCount(likesCount);
    }

    /**
     * Shows the dialog
     */
    public void show() {
        final CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER)
                .setHeaderView(header);
        // With zero tokens, only the close button appears.
        if (gauge.getTokensCount() > 0) {
            builder.addButton(mActivity.getResources().getString(R.string.get_my_tokens), -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    AlertDialogUtil.YesNoDialog(mActivity, mActivity.getString(R.string.confirmation), mActivity.getString(R.string.earn_photo_tokens_txt), new AlertDialogUtil.YesNoDialogListener() {
                        @Override
                        public void yesClick() {
                            // dialog is the redeem handler's parameter, so either answer closes
                            // the gauge dialog; only yes calls onRequestToken.
                            dialog.dismiss();
                            // The count is read from the gauge again at confirm time rather than
                            // taken from the check in show().
                            onRequestToken(gauge.getTokensCount());
                        }

                        @Override
                        public void noClick() {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        builder.addButton(mActivity.getResources().getString(R.string.close), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();

        dialog.show();
    }

    public abstract void onRequestToken(int likesToSend);
}
