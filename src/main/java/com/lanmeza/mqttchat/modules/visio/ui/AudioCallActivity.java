/*
 * Runs the screen for an audio call, tied to the call that the visio module's call client holds
 * when the screen opens; if there is none, the screen closes at once. VisioViewModel LiveData
 * drives the display: status changes go to onCallStatusChange and text messages go to the progress
 * label. For a received call, which is one not dialed, the incoming and accept observers are
 * attached only once mic permission is held, either at creation or when the permission result
 * succeeds. Buttons forward to the call client or to the base class's mic and speaker toggles.
 * Every view update is posted with runOnUiThread, so callbacks from any thread can call these
 * methods.
 */
package com.lanmeza.mqttchat.modules.visio.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.Call;
import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.Visio;
import com.lanmeza.mqttchat.modules.visio.databinding.MqttchatActivityAudioCallBinding;
import com.lanmeza.mqttchat.modules.visio.view.CallChronometer;
import com.lanmeza.mqttchat.modules.visio.view.CallDurationTickListener;

public class AudioCallActivity extends CallActivityA {

    public static final int REQUEST_CODE = 0;
    public MqttchatActivityAudioCallBinding binding;
    /**
     * Set to true by startChronometer and false by stopChronometer, but only when their posted
     * runnables run on the UI thread.
     */
    public boolean chronometerStarted=false;
    /**
     * The call captured at creation; hangUp compares its id with the client's current call, so a
     * newer call is never ended by this screen.
     */
    public Call mCall;
    public VisioViewModel mViewModel;
    public Visio visioMod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data-binding layout must be inflated before any binding field below is used.
        binding = DataBindingUtil.setContentView(AudioCallActivity.this, R.layout.mqttchat_activity_audio_call);
        visioMod=(Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        mCall=visioMod.getMyCallClient().call;
        // Finishing and returning here means no observers, listeners or views are set up for a
        // missing call.
        if (mCall==null){//error
            finish();
            return;
        }

        // Gives the call object a reference to this screen's chronometer view.
        mCall.chronometer=binding.mainLayout.chronometer;

        // A provider scoped to this activity returns the same view model across configuration
        // changes.
        mViewModel = new ViewModelProvider(this).get(VisioViewModel.class);


        // Observers registered with this activity only receive values while it is started, and
        // they are removed when it is destroyed.
        mViewModel.CallStatusLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer callStatus) {
                onCallStatusChange(callStatus);
            }
        });
        mViewModel.MessagesLiveData.observe(AudioCallActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Null messages are ignored, so the label keeps its last text.
                if (msg != null) showMessage(msg);
            }
        });

        // Only the receiving side waits for incoming and accept events; if mic permission is
        // missing here, onRequestPermissionsResult attaches them once the module reports success.
        if (!mCall.dialed) {//le call est incoming

            if (visioMod.checkMicPermission(AudioCallActivity.this)){
                startIncomingObservers();
            }
        }

        binding.phoneBottons.hanugupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visioMod.getMyCallClient().hangupCall();
            }
        });

        binding.phoneBottons.acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visioMod.getMyCallClient().AcceptCall();
            }
        });

        binding.phoneBottons.micBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMic();
            }
        });

        binding.phoneBottons.speakerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSpeaker();
            }
        });

        final BottomSheetBehavior phoneBtnsSheetBehavior = BottomSheetBehavior.from(binding.phoneBottons.phoneBtns);

        //get other contact
        final int contactIndex=MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(mCall.toUserId);
        // The other party is looked up by the call's toUserId in the logged user's contacts, and
        // the label shows name and surname joined by one space.
        Contact myContact= MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex);
        binding.mainLayout.contactLayout.contactName.setText(myContact.getUser().getName()+" "+myContact.getUser().getSurName());
        // The base class loads the avatar or falls back to a gender drawable.
        setAvatarLink(binding.mainLayout.contactLayout.contactPhoto,myContact.getUser());


        //ads
        if (MqttChatA.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.AUDIO_CALL)){
            binding.phoneBottons.mainAdView.setVisibility(View.VISIBLE);

            final View mView=MqttChatA.getInstance().getAdsManager().getViewByAdLocation(AdsManager.AdLocation.AUDIO_CALL);
            if (mView!=null){

                // A view may have only one parent, and adding one that already has a parent throws
                // IllegalStateException, so its old container is emptied first.
                if (mView.getParent()!=null){
                    ((ViewGroup)mView.getParent()).removeAllViews();
                }

                // Clearing the slot first keeps exactly one ad view in it.
                binding.phoneBottons.mainAdView.removeAllViews();
                binding.phoneBottons.mainAdView.addView(mView);

            }

        }else{
            // GONE rather than INVISIBLE, so the empty ad slot takes no space.
            binding.phoneBottons.mainAdView.setVisibility(View.GONE);
        }



    }

    /**
     * Attaches two observers: an incoming value of true starts the microphone on the call client,
     * and an accept value of true accepts the call as if the accept button were pressed.
     */
    public final void startIncomingObservers() {
        mViewModel.IncomingCallLiveData.observe(AudioCallActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ok) {
                if (ok) {
                    visioMod.getMyCallClient().startMicro();
                }
            }
        });
        mViewModel.AcceptCallLiveData.observe(AudioCallActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ok) {
                if (ok) {
                    visioMod.getMyCallClient().AcceptCall();
                }
            }
        });
    }

    @Override
    public void startChronometer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.mainLayout.contactLayout.callProgressLabel.setVisibility(View.GONE);
                binding.mainLayout.chronometer.setVisibility(View.VISIBLE);
                // count from now on
                CallChronometer chronometer = binding.mainLayout.chronometer;
                // Setting the base to the current elapsed time makes the display count from zero;
                // for example, 65 seconds later it shows 65 seconds elapsed, in the format chosen
                // by CallDurationTickListener.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.setOnChronometerTickListener(new CallDurationTickListener(chronometer));
                chronometer.start();
                chronometerStarted=true;
            }
        });

    }

    @Override
    public void stopChronometer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Puts the progress label back in the place of the hidden chronometer.
                binding.mainLayout.contactLayout.callProgressLabel.setVisibility(View.VISIBLE);
                binding.mainLayout.chronometer.setVisibility(View.GONE);
                binding.mainLayout.chronometer.stop();
                chronometerStarted=false;
            }
        });
    }

    @Override
    public void showOkBtn(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.acceptBtn.setVisibility(show ? View.VISIBLE:View.GONE);

            }
        });

    }

    @Override
    public void showNoBtn(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.hanugupBtn.setVisibility(show ? View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.mainLayout.contactLayout.callProgressLabel.setText(msg);
            }
        });
    }

    @Override
    public void showContactLayout(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sets the visibility of the phone buttons container, the same view that
                // showPhoneBtns changes.
                binding.phoneBottons.phoneBtns.setVisibility(show ? View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void showMediaBtns(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Mic and speaker buttons are shown or hidden together.
                binding.phoneBottons.micBtn.setVisibility(show ? View.VISIBLE:View.GONE);
                binding.phoneBottons.speakerBtn.setVisibility(show ? View.VISIBLE:View.GONE);

            }
        });

    }

    @Override
    public void showPhoneBtns(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the speaker icon is reset to off here; the media processor's speaker state
                // is not changed.
                enableSpeaker(false);
                binding.phoneBottons.phoneBtns.setVisibility(show ? View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void hangUp() {
        // Hangs up only when the client still holds this screen's call, matched by id; if the
        // client has no call or a different one, nothing happens.
        if (visioMod.getMyCallClient().call != null && visioMod.getMyCallClient().call.id == mCall.id) {
            visioMod.getMyCallClient().hangupCall();
        }
    }

    @Override
    public void onCallStatusChange(final int callStatus){
        if (callStatus == 2){
            showMessage(getResources().getString(R.string.mqttchat_establishing_call));

        }else if (callStatus == 3){
            showMessage(getResources().getString(R.string.mqttchat_msg_call_progress));

            if (!mCall.dialed)
                visioMod.getMyCallClient().myMediaProcessor.playRingingSound();

            showPhoneBtns(true);
            showOkBtn(!mCall.dialed);

        }else if (callStatus == 4){
            showMessage(getResources().getString(R.string.mqttchat_msg_call_loading));

            if (!mCall.dialed)
                visioMod.getMyCallClient().myMediaProcessor.stopPlayingSound();


            showPhoneBtns(true);
            showOkBtn(false);

        }else if (callStatus == 5){
            showMessage(getResources().getString(R.string.mqttchat_msg_call_estblished));

            if (!mCall.dialed)
                visioMod.getMyCallClient().myMediaProcessor.stopPlayingSound();






            startChronometer();
            showPhoneBtns(true);
            showOkBtn(false);

            showMediaBtns(true);


        }else if (callStatus == 8){
            showMessage(getResources().getString(R.string.mqttchat_msg_call_ended));

            if (!mCall.dialed)
                visioMod.getMyCallClient().myMediaProcessor.stopPlayingSound();
            // Because chronometerStarted changes only inside posted runnables, its value on the
            // next line may not yet reflect this call.
            stopChronometer();
            if (chronometerStarted)
                stopChronometer();

            // Hiding the phone buttons leaves only the ended message and the contact on screen.
            showPhoneBtns(false);

            // Creating the Handler inside runOnUiThread binds it to the main looper, since the
            // no-argument constructor uses the current thread's looper.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Handler handler=new Handler();
                    // The 1000 ms delay keeps the ended message visible for one second before the
                    // screen closes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // From API 21, finishAndRemoveTask also removes the task from recents;
                            // older versions only finish.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                finishAndRemoveTask();//finish
                            else
                                finish();//finish
                        }
                    }, 1000);
                }
            });

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On error, the module's message is shown in a toast, the call is hung up and the screen
        // closes; on success, the incoming observers are attached.
        visioMod.handleRequestPermissionsResult( requestCode, permissions, grantResults, new CallbackListener() {
            @Override
            public void onError(String Err) {
                Toast.makeText(AudioCallActivity.this,Err,Toast.LENGTH_LONG).show();

                visioMod.getMyCallClient().hangupCall();
                finish();
            }

            @Override
            public void onSuccess(Object callback) {
                startIncomingObservers();
            }
        });

    }


    @Override
    public void enableMic(final boolean state){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Changes only the icon; the mic state itself is changed by toggleMic in the base
                // class.
                binding.phoneBottons.micBtn.setImageResource(state ? R.drawable.ic_mqttchat_mic_on : R.drawable.ic_mqttchat_mic_off);
            }
        });

    }

    @Override
    public void enableSpeaker(final boolean state){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Changes only the icon; the speaker state lives in the media processor.
                binding.phoneBottons.speakerBtn.setImageResource(state ?  R.drawable.ic_mqttchat_speaker_on : R.drawable.ic_mqttchat_speaker_off);
            }
        });
    }

}
