/*
 * Runs the login screen. Email and password are validated before they are sent, or the user signs
 * in through Facebook and the fetched profile is sent for the server login. Requests go through
 * LoginViewModel, and results come back on the LiveData observed in startObservers, which show or
 * hide a progress dialog, open the main screen on success or show an error. When the server
 * answers a Facebook login with INCOMPLETE_INFO, a FinishRegistrationDialog calls back into the
 * view model, and a country found from the device's IP preselects its spinner.
 */
package com.zensaza.app.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.R;
import com.zensaza.app.databinding.ActivityLoginBinding;
import com.zensaza.app.models.FacebookUser;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.ui.dialogs.FinishRegistrationDialog;
import com.zensaza.app.ui.forgetpassword.ForgetPasswordActivity;
import com.zensaza.app.ui.register.RegisterActivity;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class LoginActivity extends AppCompatActivity {
    private ActivityLoginBinding binding;
    /**
     * view model
     */
    private LoginViewModel mLoginViewModel;

    private CallbackManager callbackManager;
    private ProgressDialog mProgressDialog;
    /**
     * Profile from the latest Facebook Graph response, kept so the registration dialog can send
     * the same object again.
     */
    private FacebookUser fbuser;
    /**
     * Open registration dialog, null until a Facebook login is answered with INCOMPLETE_INFO; the
     * country observer checks it before touching the spinner.
     */
    private FinishRegistrationDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets up the Facebook SDK before the layout that holds its login button is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);


        //Init ViewModel
        mLoginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Observers are attached once here and are tied to this activity's lifecycle.
        startObservers();

        binding.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLogIn();
            }
        });


        binding.registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // Finishing removes the login screen, unlike the forgot-password link below, where
                // Back returns here.
                finish();
            }
        });

        binding.forgetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });


        //Facebook Login
        facebookLoginAction();
    }

    /**
     * Login Observers
     */
    private void startObservers() {

        // Preselects only when the dialog exists, its spinner is still at position 0 and the id is
        // positive; an id of 5 selects position 4.
        mLoginViewModel.countryFromIpLiveData().observe(this, country -> {
            if (dialog!=null && dialog.getCountrySpinner().getSelectedItemPosition() == 0 && country>0){
                dialog.getCountrySpinner().setSelection(country-1);
            }
        });

        mLoginViewModel.progressDialogLiveData().observe(this, loading -> {
            if(loading) {
                // Each true value opens a new dialog and stores it, and false dismisses the one
                // stored last.
                mProgressDialog = ProgressDialog.show(LoginActivity.this, "",
                        getResources().getString(R.string.wait_please), true);
            } else {
                if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        });

        // Success finishes this screen and opens the activity class given by Util.MainActivity()
        // with CLEAR_TOP.
        mLoginViewModel.AuthFacebookLiveData().observe(this, apiResponse -> {
            if(apiResponse.isOk()){
                finish();
                Intent intent = new Intent(LoginActivity.this, Util.MainActivity());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                //show any low priority error
                if (apiResponse.getError()!=null) {
                    // An error on a successful response comes from the chat connection step in
                    // LoginDataSource, so sign-in still proceeds and the message is shown as a
                    // toast.
                    Toast.makeText(LoginActivity.this,apiResponse.getError(), Toast.LENGTH_LONG).show();
                }


            }else
            {
                // INCOMPLETE_INFO means the server needs more registration data; any other error
                // goes to an alert box.
                if (apiResponse.getError().equals("INCOMPLETE_INFO")) {// fill missing registration data
                    dialog = new FinishRegistrationDialog(LoginActivity.this, fbuser) {
                        @Override
                        public void onInitRegisterForm() {
                            // Starts the IP country lookup whose result the country observer above
                            // uses to preselect the dialog's spinner.
                            mLoginViewModel.getCountryFromIp();
                        }

                        @Override
                        public void onClickButton() {
                            // Resends the stored profile, and the answer comes back through this
                            // same observer.
                            mLoginViewModel.AuthFacebook(fbuser);
                        }
                    };

                    dialog.show();
                }else{
                    AlertDialogUtil.alertBox(getString(R.string.error),apiResponse.getError(),LoginActivity.this);
                }
            }

        });


        // Email login takes the same success path as Facebook login, but every failure is shown in
        // an alert box.
        mLoginViewModel.AuthLoginLiveData().observe(this, apiResponse -> {
            if(apiResponse.isOk()){
                finish();
                Intent intent = new Intent(LoginActivity.this, Util.MainActivity());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                //show any low priority error
                if (apiResponse.getError()!=null) {
                    Toast.makeText(LoginActivity.this,apiResponse.getError(), Toast.LENGTH_LONG).show();
                }


            }else
            {

                AlertDialogUtil.alertBox(getString(R.string.error),apiResponse.getError(),LoginActivity.this);

            }

        });

    }

    /**
     * Checks both fields before sending, and each must hold at least 4 characters, so "abc" fails
     * and "abcd" passes. Both checks run so each field shows its own error, and focus goes to the
     * last failing field, which is the password when both fail.
     */
    private void checkLogIn(){
        boolean check=false;
        View focusView = null;
        // Check for a valid email and password.

        if (TextUtils.isEmpty(binding.mail.getText().toString()) || binding.mail.getText().length()<4) {
            check = true;
            binding.mail.setError(getString(R.string.error_field_email));
            focusView = binding.mail;
        }

        if (TextUtils.isEmpty(binding.password.getText().toString()) || binding.password.getText().length()<4) {
            check = true;
            binding.password.setError(getString(R.string.error_field_password));
            focusView = binding.password;
        }

        if (check) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            //Login Action
            mLoginViewModel.AuthLogin(new LoginRequest(binding.mail.getText().toString(),binding.password.getText().toString()));

        }
    }


    /**
     * facebook android SDK Login
     */

    private void facebookLoginAction() {

        // Initialize Facebook Login button

        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        binding.loginButton.setReadPermissions(Arrays.asList("email"));
        // Tries the native Facebook app first and falls back to web login otherwise.
        binding.loginButton.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // The button stays disabled while a Facebook login runs, and each callback below enables
        // it again.
        binding.loginButton.setOnClickListener(view -> binding.loginButton.setEnabled(false));
        binding.loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token is handed to the Graph request first; logOut then clears the local
                // Facebook session.
                facebookGetInfo(loginResult.getAccessToken());
                LoginManager.getInstance().logOut();
                binding.loginButton.setEnabled(true);
            }

            @Override
            public void onCancel() {
                binding.loginButton.setEnabled(true);
            }

            @Override
            public void onError(FacebookException exception) {
                binding.loginButton.setEnabled(true);
                AlertDialogUtil.alertBox(getString(R.string.error),exception.toString(),LoginActivity.this);
            }
        });
    }


    /**
     * Asks the Graph API for id, names, email and an 800x800 picture. When the async reply
     * arrives, it is parsed into fbuser and sent for the server login.
     */
    private void facebookGetInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                (object, response) -> {
                    fbuser = FacebookUser.fromFbJson(response.getJSONObject());
                    mLoginViewModel.AuthFacebook(fbuser);


                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,picture.width(800).height(800)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result of the Facebook login screen to callbackManager, which triggers the
        // callbacks registered on the login button.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }
}
