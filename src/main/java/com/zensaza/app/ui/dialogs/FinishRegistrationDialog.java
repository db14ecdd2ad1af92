/*
 * Completes a Facebook sign-up by asking only for the fields the FacebookUser lacks. init()
 * inflates the form and lets the subclass fill it through onInitRegisterForm. It then hides the
 * email, gender and country sections that the Facebook data already covers. On register,
 * registerAction validates a missing email, copies the typed or selected values into the
 * FacebookUser, calls checkOk, notifies onClickButton and closes the dialog, so show() must have
 * run first.
 */
package com.zensaza.app.ui.dialogs;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.app.R;
import com.zensaza.app.databinding.DialogFinishRegistration;
import com.zensaza.app.models.FacebookUser;
import com.zensaza.app.utils.Util;
import com.crowdfire.cfalertdialog.CFAlertDialog;

public abstract class FinishRegistrationDialog {

    private CFAlertDialog dialog;
    private View footer;
    private AppCompatActivity mActivity;
    private FacebookUser facebookUser;
    private DialogFinishRegistration binding;

    public FinishRegistrationDialog(AppCompatActivity activity, FacebookUser fbUser) {
        super();
        mActivity = activity;
        facebookUser = fbUser;
        init();
    }

    private void init() {

        binding = DialogFinishRegistration.inflate(LayoutInflater.from(mActivity));
        footer = binding.getRoot();
        // Called before the visibility rules below, which override any visibility the subclass
        // sets on these sections.
        onInitRegisterForm();

        binding.emailLayout.setVisibility(facebookUser.getEmail() == null ? View.VISIBLE : View.GONE);
        // Each separator copies the visibility of its section, so a hidden section leaves no stray
        // divider.
        binding.genderLayoutSeparator.setVisibility(binding.emailLayout.getVisibility());
        // A gender of 0 or above counts as known and hides the picker; a negative gender shows it.
        binding.genderLayout.setVisibility(facebookUser.getGender() >= 0 ? View.GONE : View.VISIBLE);
        binding.countryLayoutSeparator.setVisibility(binding.genderLayout.getVisibility());
        binding.countryLayout.setVisibility((facebookUser.getFb_country() == null) ? View.VISIBLE : View.GONE);
        binding.countrySpinner.setSelection(0);
        binding.registerBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                registerAction();
            }
        });
    }

    /**
     * @return the countrySpinner
     */
    public Spinner getCountrySpinner() {
        return binding.countrySpinner;
    }

    private void registerAction() {
        View focusView = null;
        boolean cancel = false;
        // check email
        if ((facebookUser.getEmail() == null) && TextUtils.isEmpty(binding.mail.getText().toString())) {
            binding.mail.setError(mActivity.getString(R.string.error_field_required));
            focusView = binding.mail;
            cancel = true;
        }
        if ((facebookUser.getEmail() == null) && !Util.validateEmail(binding.mail.getText().toString())) {
            binding.mail.setError(mActivity.getString(R.string.error_field_email));
            focusView = binding.mail;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            if (facebookUser.getEmail() == null) {
                facebookUser.setEmail(binding.mail.getText().toString());
            }
            if (facebookUser.getGender() < 0) {
                // The spinner position is stored directly as the gender value.
                facebookUser.setGender(binding.genderSpinner.getSelectedItemPosition());
            }
            if (facebookUser.getCountry() == 0) {
                // Country values start at 1, so spinner position 0 becomes country 1 and position
                // 4 becomes 5.
                facebookUser.setCountry(binding.countrySpinner.getSelectedItemPosition() + 1);
            }
            facebookUser.checkOk();
            onClickButton();
            // Uses the dialog field set by show(). The subclass callback runs before the dialog
            // closes.
            dialog.dismiss();
        }
    }

    public void show() {
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mActivity);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTextGravity(Gravity.CENTER_HORIZONTAL)
                .setFooterView(footer)
                .setTitle(mActivity.getString(R.string.complete_fb_infos))
                .setMessage(mActivity.getString(R.string.complete_fb_register_desc));

        dialog = builder.create();
        dialog.show();
    }


    public abstract void onClickButton();

    public abstract void onInitRegisterForm();
}
