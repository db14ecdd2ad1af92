/*
 * Screen for requesting a password-reset mail. It observes the view model's progress and result
 * events, showing a blocking progress dialog while the request runs and an info or error box when
 * the result arrives. The send button lives in the action-bar menu, so it exists only after
 * onCreateOptionsMenu. A text watcher then keeps it enabled only while the field holds a valid
 * address, and a click sends the current text to the view model.
 */
package com.zensaza.app.ui.forgetpassword;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.R;
import com.zensaza.app.databinding.ActivityForgetPasswordBinding;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;

public class ForgetPasswordActivity extends AppCompatActivity {
    /**
     * Null until onCreateOptionsMenu runs, which is why the text watcher checks it.
     */
    private Button sendMessageButton;
    private FPViewModel mFPViewModel;
    /**
     * Only the most recently shown progress dialog is kept; onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog mProgressDialog;
    private ActivityForgetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.link_forget));
        // Scoped to this activity, so the same view model and its pending request survive a
        // rotation.
        mFPViewModel= new ViewModelProvider(this).get(FPViewModel.class);
        mFPViewModel.ProgressDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The value is unboxed, and the data source only ever posts true or false; each
                // true shows a new indeterminate dialog and stores it in place of the last.
                if(aBoolean)
                    mProgressDialog= ProgressDialog.show(ForgetPasswordActivity.this,"",getResources().getString(R.string.wait_please),true);
                else if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            }
        });

        mFPViewModel.ForgetPasswordLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                // Clears the field on every outcome, which also runs the text watcher again with
                // empty text to reset the send button.
                binding.mail.setText("");
                if (apiResult.isOk()) {
                    AlertDialogUtil.infoBox(getResources().getString(R.string.information), getResources().getString(R.string.mail_sent), ForgetPasswordActivity.this);
                } else {
                    // Shows the error text carried by the result, covering both server errors and
                    // request exceptions.
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), apiResult.getError(), ForgetPasswordActivity.this);
                }
            }
        });
        binding.mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // sendMessageButton is assigned in onCreateOptionsMenu; until then the menu sets
                // the initial state from the current text.
                if (sendMessageButton != null)
                    sendMessageButton.setEnabled(Util.validateEmail(editable.toString()));
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_to_contacts_menu, menu);
        MenuItem item = menu.findItem(R.id.sendToContacts); // menu item that contains the button layout
        sendMessageButton = (Button) item.getActionView().findViewById(R.id.sendBtn); // the button inside the item's action layout
        // The button is enabled only while the field holds an address that
        // passes Util.validateEmail.
        sendMessageButton.setEnabled(Util.validateEmail(binding.mail.getText().toString()));
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFPViewModel.forgetPassword(binding.mail.getText().toString());
            }
        });

        return  true;
        
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog's window does not outlive the activity when it is destroyed
        // during a request.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                // Every other item is reported as handled without any action.
                return true;
        }

    }
}
