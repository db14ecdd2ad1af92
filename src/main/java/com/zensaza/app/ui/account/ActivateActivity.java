/*
 * Screen where a logged-in user sends an account-activation email and then checks whether the
 * account is verified. Clicks go to ActivateViewModel, which forwards them to ActivateDataSource.
 * Results come back through three observed events: progress toggles a dialog, the send result
 * enables the Continue menu button, and the verification result either opens the main screen or
 * shows an error. The Continue button lives in the options menu, so it is wired in
 * onCreateOptionsMenu rather than onCreate.
 */
package com.zensaza.app.ui.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityActivateBinding;
import com.zensaza.app.models.Activation;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.settings.SettingsActivity;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;

import java.util.Locale;

public class ActivateActivity extends AppCompatActivity {
    private ActivateViewModel mActiveViewModel;
    private ProgressDialog mProgressDialog;

    /**
     * Assigned only in onCreateOptionsMenu; the send-mail observer enables it after a successful
     * send.
     */
    private Button activateAccountBtn;

    private ActivityActivateBinding binding;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_activate);

        setSupportActionBar(binding.toolbar);

        // Non-null here because the toolbar was installed as the action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        setTitle(R.string.account_activation_title);

        // Activity-scoped provider, so the same ViewModel and its events survive configuration
        // changes such as rotation.
        mActiveViewModel = new ViewModelProvider(this).get(ActivateViewModel.class);
        // Shared ViewModel progress signal. Each false dismisses the dialog opened by the previous
        // true, if this activity has one.
        mActiveViewModel.getProgressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                if (visible) {
                    mProgressDialog = ProgressDialog.show(ActivateActivity.this, "", getResources().getString(R.string.wait_please), true);
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });

        mActiveViewModel.getSendValidationMailLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult result) {
                if (result.isOk()) {
                    AlertDialogUtil.infoBox(getString(R.string.information), getString(R.string.account_activation_ok), ActivateActivity.this);

                    // After a successful send, both the address field and the send button are
                    // locked, so the same address cannot be sent again from this screen.
                    binding.sendMailBtn.setEnabled(false);
                    binding.email.setEnabled(false);

                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), result.getError(), ActivateActivity.this);

                }

                // Continue is enabled exactly when the send succeeded, so verification can only be
                // requested after a link went out.
                activateAccountBtn.setEnabled(result.isOk());
            }
        });

        mActiveViewModel.getAccountVerifiedLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult result) {
                // The account counts as verified only when the call succeeded and the server body
                // is exactly the string "1"; any other body, such as "0", lands in the
                // not_verified alert.
                if (result.isOk() && result.getResponse().equals("1")) {
                    App.getInstance().getLoggedUser().getAccount().setVerified(true);
                    // Updates the in-memory account and the stored m_verified preference together;
                    // finish then removes this screen so Back does not return to it.
                    App.getInstance().getStoragePrefs().updateValueBoolean("m_verified", true);
                    Intent mIntent = new Intent(ActivateActivity.this, Util.MainActivity());
                    startActivity(mIntent);
                    finish();
                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), getString(R.string.not_verified), ActivateActivity.this);
                }
            }
        });

        // Prefilled with the logged user's address, which the user may edit before sending.
        binding.email.setText(App.getInstance().getLoggedUser().getEmail());

        binding.sendMailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_activate_menu, menu);
        MenuItem customActivateAccountM = menu.findItem(R.id.activate_account);
        View view = customActivateAccountM.getActionView();
        activateAccountBtn = (Button) view.findViewById(R.id.sendBtn);
        // Starts disabled each time the menu is created; only a successful send result enables it.
        activateAccountBtn.setEnabled(false);
        activateAccountBtn.setText(getString(R.string.b_continue));
        activateAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActiveViewModel.isAccountVerified();
            }
        });

        menu.findItem(R.id.settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                runSettingsActivity();
                return false;
            }
        });


        return true;
    }


    private void sendMail() {

        // Rejected when empty, shorter than 4 characters or failing Util.validateEmail; for
        // example "a@b" has length 3 and fails the length check before the validator runs.
        if ((TextUtils.isEmpty(binding.email.getText().toString())) || (binding.email.getText().length() < 4) || !Util.validateEmail(binding.email.getText().toString())) {
            binding.email.setError(getString(R.string.error_field_email));
            binding.email.requestFocus();
        } else {

            // The Activation carries the user id, the language code of the default locale (for
            // example "en"), the user's long name and the typed address.
            mActiveViewModel.sendActivationLink(new Activation(App.getInstance().getLoggedUser().getUserId(), Locale.getDefault().getLanguage(), App.getInstance().getLoggedUser().getLongName(), binding.email.getText().toString()));
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                // Every other item is also reported as handled, so nothing falls through to the
                // superclass handler.
                return true;
        }

    }


    private void runSettingsActivity() {
        Intent intent = new Intent(ActivateActivity.this, SettingsActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing SettingsActivity in the task and clears the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


}
