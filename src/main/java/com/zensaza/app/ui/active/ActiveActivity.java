/*
 * Screen shown for an account that is either disabled (lock_days of 0) or sanctioned (any other
 * lock_days). A disabled account gets a fixed reactivation text and an enabled button that
 * restores it. A sanctioned account loads sanction details from the server behind a shimmer
 * placeholder, and the same button deletes the sanction once no days remain. Both actions go
 * through ActiveViewModel, and a successful result opens MainActivity and closes this screen.
 */
package com.zensaza.app.ui.active;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.zensaza.app.databinding.ActivityActiveBinding;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiSanctionResponse;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.settings.SettingsActivity;
import com.zensaza.app.utils.AlertDialogUtil;

public class ActiveActivity extends AppCompatActivity {
    private ActiveViewModel mActiveViewModel;
    private ProgressDialog mProgressDialog;

    private ActivityActiveBinding binding;

    /**
     * Created in onCreateOptionsMenu, so it may still be null when the sanction result arrives.
     */
    private Button activateAccountBtn;


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_active);

        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses the same lock_days test as initActiveTxt and the button click: 0 selects the
        // disabled title, any other value the sanctioned one.
        setTitle(App.getInstance().getLoggedUser().getAccount().getLock_days() == 0 ? R.string.account_disabled : R.string.account_sanctioned);


        mActiveViewModel = new ViewModelProvider(this).get(ActiveViewModel.class);


        mActiveViewModel.getSanctionLiveData().observe(this, new Observer<ApiSanctionResponse>() {
            @Override
            public void onChanged(ApiSanctionResponse response) {
                if (response.getOk()) {
                    // getCauseIndex indexes into the user_report string array, so it must fall
                    // within that array's bounds.
                    String[] options = getResources().getStringArray(R.array.user_report);

                    if (activateAccountBtn != null)
                        activateAccountBtn.setEnabled(response.getSanction().getRemainingDays() <= 0);

                    // Negative remaining days are shown as "0": with -2 the text says 0 days, and
                    // with 5 it says 5.
                    binding.activeTxt.setText(Html.fromHtml(getString(R.string.sanction_account_txt, options[response.getSanction().getCauseIndex()], response.getSanction().getRemainingDays() < 0 ? "0" : "" + response.getSanction().getRemainingDays())));
                } else {
                    // A failed lookup falls back to the locally stored lock_days count instead of
                    // server data.
                    binding.activeTxt.setText(getString(R.string.account_sanctioned_offline, "" + App.getInstance().getLoggedUser().getAccount().getLock_days()));
                }
            }
        });

        mActiveViewModel.getShimmerProgressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                // While loading, the shimmer placeholder replaces the text view; when loading ends
                // the text returns and the animation stops.
                if (visible) {
                    binding.shimmerView.setVisibility(View.VISIBLE);
                    binding.activeTxt.setVisibility(View.GONE);
                    binding.shimmerView.startShimmer();

                } else {
                    binding.shimmerView.setVisibility(View.GONE);
                    binding.activeTxt.setVisibility(View.VISIBLE);
                    binding.shimmerView.stopShimmer();
                }
            }
        });

        mActiveViewModel.getRestoreAccountLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult result) {
                if (result.isOk()) {
                    // CLEAR_TOP drops any activities above an existing MainActivity, and finish
                    // removes this screen so Back does not reopen it.
                    Intent mIntent = new Intent(ActiveActivity.this, MainActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    finish();
                } else
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), result.getError(), ActiveActivity.this);
            }
        });

        // Handled the same way as restore; ActiveDataSource posts only the error and exception
        // outcomes of sanction removal here, while its server responses arrive on the restore
        // event above.
        mActiveViewModel.getRemoveSanctionLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult result) {
                if (result.isOk()) {
                    Intent mIntent = new Intent(ActiveActivity.this, MainActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    finish();
                } else
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), result.getError(), ActiveActivity.this);
            }
        });

        mActiveViewModel.getProgressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                if (visible) {
                    mProgressDialog = ProgressDialog.show(ActiveActivity.this, "", getResources().getString(R.string.wait_please), true);
                } else {
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            }
        });

        initActiveTxt();

    }

    private void initActiveTxt() {
        // A disabled account needs no server data, so its text is set directly; a sanctioned
        // account triggers the sanction lookup, whose shimmer and result observers fill the text.
        if (App.getInstance().getLoggedUser().getAccount().getLock_days() == 0) {
            binding.activeTxt.setVisibility(View.VISIBLE);
            binding.activeTxt.setText(getResources().getString(R.string.reactivate_account_txt));
        } else
            mActiveViewModel.getSanctionInfo();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activate_account_menu, menu);
        MenuItem customActivateAccountM = menu.findItem(R.id.activate_account);
        View view = customActivateAccountM.getActionView();
        activateAccountBtn = (Button) view.findViewById(R.id.sendBtn);
        // For a sanctioned account the button starts disabled and is enabled only by the sanction
        // observer once no days remain.
        activateAccountBtn.setEnabled(App.getInstance().getLoggedUser().getAccount().getLock_days() == 0);
        activateAccountBtn.setText(getString(R.string.reactivate_account_btn));
        activateAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lock_days is read at click time, picking restore for a disabled account and
                // sanction deletion otherwise.
                if (App.getInstance().getLoggedUser().getAccount().getLock_days() == 0)
                    mActiveViewModel.restoreAccount();
                else
                    mActiveViewModel.deleteSanction();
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



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                // All other items are reported as handled.
                return true;
        }

    }


    private void runSettingsActivity() {
        Intent intent = new Intent(ActiveActivity.this, SettingsActivity.class);
        // Reuses an existing SettingsActivity in the task rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


}
