/*
 * Decides where the app goes at launch, based on whether the chat library reports a logged-in user
 * and whether the device is online. With a logged-in user online, it asks SplashViewModel for the
 * user's init data, stores it app-wide, connects the chat client and opens the main screen; any
 * failure swaps the progress panel for an error panel with a retry. Offline, it connects the chat
 * client at once and opens the main screen even if that fails. Without a logged-in user it opens
 * LoginActivity instead.
 */
package com.zensaza.app.ui.splash;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivitySplashBinding;
import com.zensaza.app.network.ApiInitResponse;
import com.zensaza.app.ui.login.LoginActivity;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.gui.MqttChat;

public class SplashActivity extends AppCompatActivity {

    ActivitySplashBinding binding;
    SplashViewModel mSplashViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the theme's window background with a transparent one, so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding = DataBindingUtil.setContentView(SplashActivity.this, R.layout.activity_splash);

        // Scoped to this activity, so the same view model and its data source survive a
        // configuration change.
        mSplashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);


        connectToServer();
    }

    private void gotoHomeActivity(){

        // Util.MainActivity() supplies the target class; finishing afterwards takes the splash off
        // the back stack, so Back does not return here.
        Intent topActivity = new Intent(SplashActivity.this, Util.MainActivity());
        startActivity(topActivity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

    /**
     * Switches from the progress panel to the error panel. Both listeners are set again on each
     * call, so the details dialog shows the latest error, and retry restores the progress panel
     * before running the whole startup check again.
     */
    private void showError(final String error) {

        binding.prlayout.setVisibility(View.GONE);
        binding.errorlayout.setVisibility(View.VISIBLE);

        binding.errorlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtil.alertBox(getString(R.string.error), error, SplashActivity.this);
            }
        });

        binding.retryConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.prlayout.setVisibility(View.VISIBLE);
                binding.errorlayout.setVisibility(View.GONE);
                connectToServer();
            }
        });
    }

    /**
     * There are three outcomes: logged in and online, logged in and offline, or not logged in.
     * Only the first calls the server before the chat connection.
     */
    private void connectToServer(){
        // if user is logged in, continue to main
        if (MqttChat.getInstance().getLoggedUser().isLogged())
        {
            //initialise current logged user
            if(MqttChat.getInstance().isInternetConnected()){
                // The request starts before the observer is attached; the result arrives later
                // through the data source's live event.
                mSplashViewModel.initLoggedUser();

                mSplashViewModel.getMutableLiveData().observe(this, new Observer<ApiInitResponse>() {
                    @Override
                    public void onChanged(ApiInitResponse apiInitResponse) {
                        // A refused or failed call also arrives here as an ApiInitResponse,
                        // carrying only the error text.
                        if(apiInitResponse.isOk()){
                            //save and display data
                            App.getInstance().setLoggedUser( apiInitResponse.getmLoggedUser());

                            //start mqtt server
                            MqttChat.getInstance().Connect(new CallbackListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    gotoHomeActivity();
                                }

                                @Override
                                public void onError(String error) {
                                    showError(error);
                                }
                            });

                        }
                        else{
                            showError(apiInitResponse.getError());
                        }
                    }
                });
            }
            else {
                // Offline, the chat connection is tried without refreshing the user; an error only
                // shows a toast, and the main screen opens either way.
                MqttChat.getInstance().Connect(new CallbackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        gotoHomeActivity();
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(SplashActivity.this, error, Toast.LENGTH_LONG).show();
                        gotoHomeActivity();

                    }
                });
            }
        }
        else {
            // otherwise redirect to login/register page
            Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            this.finish();
        }
    }
    private void hideSystemUI() {
    }
}
