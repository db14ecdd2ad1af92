/*
 * Runs the sign-up screen. It checks the typed fields, builds a LoggedUser and hands it to
 * RegisterViewModel, then reacts to three LiveData streams from that model. One stream preselects
 * a country from the IP lookup, one shows or hides a blocking progress dialog, and one carries the
 * registration result. On success that result opens the main screen, otherwise it shows an error
 * alert. registerAction must find every field valid before registerUser sends anything.
 */
package com.zensaza.app.ui.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.R;
import com.zensaza.app.databinding.ActivityRegisterBinding;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.login.LoginActivity;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;

public class RegisterActivity extends AppCompatActivity {

    private RegisterViewModel mRegisterViewModel;
    private ActivityRegisterBinding binding;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);

        // The policy string is parsed as HTML and given LinkMovementMethod so its links can be
        // tapped; without the movement method they would render but not respond to touch.
        binding.registerPolicy.setText(Html.fromHtml(getString(R.string.subscribe_policy)));
        binding.registerPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // ViewModelProvider returns the same RegisterViewModel across configuration changes, while
        // the IP lookup on the next line is started again on every onCreate.
        mRegisterViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        mRegisterViewModel.getCountryFromIp();

        mRegisterViewModel.countryFromIpLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer countryId) {
                // Country ids are one-based and spinner positions zero-based, so an id of 5
                // selects position 4 and registerUser adds the 1 back. The lookup only fills the
                // spinner while it is still on position 0, so a choice the user already made is
                // kept; an id of 0 or less is ignored.
                if (binding.countrySpinner.getSelectedItemPosition() == 0 && countryId > 0) {
                    binding.countrySpinner.setSelection(countryId - 1);
                }
            }
        });

        mRegisterViewModel.ProgressDialogLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {

                    // The four-argument show builds an indeterminate dialog with an empty title
                    // that Back cannot cancel; a false value dismisses the last one shown, if any.
                    mProgressDialog = ProgressDialog.show(RegisterActivity.this, "", getResources().getString(R.string.wait_please), true);

                } else {
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            }
        });

        mRegisterViewModel.RegisterUserLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                // On success the class returned by Util.MainActivity() is started and this screen
                // finished, so Back does not return to the filled form.
                if (apiResult.isOk()) {
                    Intent mainIntent = new Intent(RegisterActivity.this, Util.MainActivity());
                    startActivity(mainIntent);
                    finish();
                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), apiResult.getError(), RegisterActivity.this);
                }
            }
        });

        binding.registerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                registerAction();
            }
        });


        binding.loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going to login finishes this activity, so the two screens replace each other
                // instead of stacking.
                Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Runs every check instead of stopping at the first failure, so each bad field gets its own
     * error. cancel stays true if any check failed, and focusView ends on the last failing field
     * in check order.
     */
    private void registerAction() {
        boolean cancel = false;
        View focusView = null;

        // Check for a valid name,
        if (TextUtils.isEmpty(binding.name.getText().toString()) || binding.name.getText().length() < 2) {
            binding.name.setError(getString(R.string.error_field_required));
            focusView = binding.name;
            cancel = true;
        }

        // Check for a valid surname.
        if (TextUtils.isEmpty(binding.surname.getText().toString()) || binding.surname.getText().length() < 2) {
            binding.surname.setError(getString(R.string.error_field_required));
            focusView = binding.surname;
            cancel = true;
        }

        // Check for a valid email
        if (TextUtils.isEmpty(binding.mail.getText().toString())) {
            binding.mail.setError(getString(R.string.error_field_required));
            focusView = binding.mail;
            cancel = true;
        }

        // Check for a valid password,
        if (TextUtils.isEmpty(binding.password.getText().toString())) {
            binding.password.setError(getString(R.string.error_field_required));
            focusView = binding.password;
            cancel = true;
        }

        // Check for a valid re password,
        if (TextUtils.isEmpty(binding.rpassword.getText().toString())) {
            binding.rpassword.setError(getString(R.string.error_field_required));
            focusView = binding.rpassword;
            cancel = true;
        }


        // Check for a valid email address.
        if (!Util.validateEmail(binding.mail.getText().toString())) {
            binding.mail.setError(getString(R.string.error_field_email));
            focusView = binding.mail;
            cancel = true;
        }

        // Check for a valid password length.
        if (binding.password.getText().length() < 4) {
            binding.password.setError(getString(R.string.error_field_password));
            focusView = binding.password;
            cancel = true;

        }

        // Check for a match re password
        if (!binding.rpassword.getText().toString().equals(binding.password.getText().toString())) {
            binding.rpassword.setError(getString(R.string.error_field_rpassword));
            focusView = binding.rpassword;
            cancel = true;

        }


        if (cancel) {
            // There was an error; don't attempt registration and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {

            registerUser();
        }
    }

    private void registerUser() {

        // Gender is sent as the raw spinner position, while the country position is shifted by one
        // to match the one-based ids used in the IP lookup.
        LoggedUser user = new LoggedUser(binding.name.getText().toString(), binding.surname.getText().toString(), binding.mail.getText().toString(),
                binding.password.getText().toString(), binding.genderSpinner.getSelectedItemPosition(),
                (binding.countrySpinner.getSelectedItemPosition() + 1));

        mRegisterViewModel.registerUser(user);

    }
}
