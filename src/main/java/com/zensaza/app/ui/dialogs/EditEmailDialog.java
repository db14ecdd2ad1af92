/*
 * Shows the logged-in user's email setting, and what it shows depends on whether the account is
 * verified. For an unverified account, init() inflates a form prefilled with the current email,
 * and show() displays it with the given title and description. Its send button validates the
 * address and passes it to onUpdateEmailClick. For a verified account no form is built, and the
 * dialog shows only a formatted verified message with a close button. getDialog exposes the
 * created dialog so a subclass can close it.
 */
package com.zensaza.app.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.DialogEditEmailSetting;
import com.zensaza.app.utils.Util;
import com.crowdfire.cfalertdialog.CFAlertDialog;

public abstract class EditEmailDialog {

    private CFAlertDialog dialog;
    private View footer;
    private Activity mActivity;
    private String title;
    private String description;
    private DialogEditEmailSetting binding;

    public EditEmailDialog(Activity activity, String title, String description) {
        super();
        mActivity = activity;
        this.title = title;
        this.description = description;
        init();
    }

    private void init() {

        // show() repeats this verified check, and both must agree, because the footer and binding
        // exist only when this branch has run.
        if (!App.getInstance().getLoggedUser().getAccount().isVerified()) {
            binding = DialogEditEmailSetting.inflate(LayoutInflater.from(mActivity));
            footer = binding.getRoot();
            binding.mail.setText(App.getInstance().getLoggedUser().getEmail());
            binding.sendBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    click();
                }
            });
        }
    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setTitle(title);
        if (!App.getInstance().getLoggedUser().getAccount().isVerified()) {
            builder.setFooterView(footer)
                    .setMessage(description);
        } else {
            // The string is parsed as HTML, with the user's email substituted into it.
            builder.setMessage(Html.fromHtml(mActivity.getResources().getString(R.string.m_verified_ok, App.getInstance().getLoggedUser().getEmail())))
                    .addButton(mActivity.getResources().getString(R.string.close), -1, -1, CFAlertDialog.CFAlertActionStyle.DEFAULT, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

        }

        dialog = builder.create();
        // Until show() has run, getDialog() returns null.
        getDialog().show();
    }

    private void click() {
        View focusView = null;
        boolean cancel = false;
        // An invalid address puts an error on the field and moves focus there; nothing is sent.
        if (!Util.validateEmail(binding.mail.getText().toString())) {
            binding.mail.setError(mActivity.getString(R.string.error_field_email));
            focusView = binding.mail;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            // The dialog is not dismissed here; closing it is left to the subclass through
            // getDialog().
            onUpdateEmailClick(binding.mail.getText().toString());

        }

    }

    public CFAlertDialog getDialog() {
        return dialog;
    }

    public abstract void onUpdateEmailClick(String mail);
}
