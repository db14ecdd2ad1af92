/*
 * Collects the old password and a new one typed twice, validates them, and passes the old and new
 * values to onUpdatePasswordClick. init() inflates the form and wires its send button to
 * validateForm. show() wraps the form in a dialog with the caller's title and description and
 * keeps it for getDialog.
 */
package com.zensaza.app.ui.dialogs;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.databinding.DialogEditPasswordSetting;
import com.crowdfire.cfalertdialog.CFAlertDialog;

public abstract class EditPasswordDialog {

    private CFAlertDialog dialog;
    private View footer;
    private AppCompatActivity mActivity;
    private String title;
    private String description;
    private DialogEditPasswordSetting binding;

    public EditPasswordDialog(AppCompatActivity activity, String title, String description) {
        super();
        mActivity = activity;
        this.title = title;
        this.description = description;
        init();
    }

    private void init() {

        binding = DialogEditPasswordSetting.inflate(LayoutInflater.from(mActivity));
        footer = binding.getRoot();
        binding.sendBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                validateForm();
            }
        });

    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setFooterView(footer)
                .setTitle(title)
                .setMessage(description);


        dialog = builder.create();
        getDialog().show();
    }


    /**
     * Every check runs even after one fails, so each bad field gets its own error, and focus goes
     * to the field of the last failing check. For example, new "abc" with repeat "abd" fails both
     * the length check and the match check, so both fields show errors and focus lands on
     * repeatPassword.
     */
    private void validateForm() {
        View focusView = null;
        boolean cancel = false;
        // Check for the old password
        if (TextUtils.isEmpty(binding.oldPassword.getText().toString())) {
            binding.oldPassword.setError(mActivity.getString(R.string.error_field_required));
            focusView = binding.oldPassword;
            cancel = true;
        }
        // Check for a password
        if (TextUtils.isEmpty(binding.newPassword.getText().toString())) {
            binding.newPassword.setError(mActivity.getString(R.string.error_field_required));
            focusView = binding.newPassword;
            cancel = true;
        }
        // Check for a password
        if (TextUtils.isEmpty(binding.repeatPassword.getText().toString())) {
            binding.repeatPassword.setError(mActivity.getString(R.string.error_field_required));
            focusView = binding.repeatPassword;
            cancel = true;
        }
        // Check for a password
        if (binding.newPassword.getText().length() < 4) {
            binding.newPassword.setError(mActivity.getString(R.string.error_field_password));
            focusView = binding.newPassword;
            cancel = true;
        }
        // Compares exact strings. Two empty fields pass this check, but the earlier required
        // checks have already flagged them.
        if (!binding.repeatPassword.getText().toString().equals(binding.newPassword.getText().toString())) {
            binding.repeatPassword.setError(mActivity.getString(R.string.error_field_rpassword));
            focusView = binding.repeatPassword;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            // Reached only when all checks pass. The dialog stays open, and closing it is left to
            // the subclass through getDialog().
            onUpdatePasswordClick(binding.oldPassword.getText().toString(), binding.newPassword.getText().toString());

        }

    }

    public CFAlertDialog getDialog() {
        return dialog;
    }

    public abstract void onUpdatePasswordClick(String oldP, String newP);
}
