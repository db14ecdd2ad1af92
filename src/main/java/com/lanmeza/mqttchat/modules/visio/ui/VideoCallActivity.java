/*
 * Runs the screen for one video call. On creation it takes the call client's current call, binds
 * the views, and observes LiveData from VisioViewModel for call status, progress messages and the
 * local and remote media streams. Status changes decide which buttons, text and chronometer are
 * shown, and the ended status closes the screen. Stream changes attach or detach WebRTC renderers
 * and switch the layout between a full-screen local preview and a small local inset over
 * full-screen remote video. The listener methods that touch views post their work through
 * runOnUiThread, so callers on other threads can use them, and both renderer views share the one
 * EglBase context created in onCreate.
 */
package com.lanmeza.mqttchat.modules.visio.ui;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.lanmeza.mqttchat.modules.visio.databinding.MqttchatActivityVideoCallBinding;
import com.lanmeza.mqttchat.modules.visio.listeners.VideoUiListener;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

public class VideoCallActivity extends CallActivityA implements VideoUiListener {

    /**
     * Set to true on the UI thread once the chronometer restarts, and to false when it stops; it
     * is read when the call ends.
     */
    public boolean chronometerStarted;
    public static final int defaultValue = 0;
    /**
     * Tracks whether the bottom sheet of phone buttons is showing. It starts true because the
     * sheet starts collapsed and visible, and only toggleMenu flips it.
     */
    public boolean menuOpened = true;
    public Visio visioMod;
    /**
     * The call client's current call at the moment this screen opened. hangUp compares its id with
     * the client's current call so that it acts only on this call.
     */
    public Call mCall;
    public MqttchatActivityVideoCallBinding binding;
    public VisioViewModel mViewModel;

    /**
     * Controls the bottom sheet around the phone buttons; toggleMenu hides it or collapses it.
     */
    public BottomSheetBehavior sheetBehavior;

    //WEBRTC/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/
    public VideoRenderer localvr, remotevr;
    /**
     * One EGL context is shared by the local and remote renderer views. stopLocalVideo releases
     * it.
     */
    public EglBase rootEglBase;
    /**
     * Stays null until showLocalVideo accepts a stream that has video. stopLocalVideo checks it to
     * decide whether a renderer must be detached from a track.
     */
    public MediaStream localStream;
    /**
     * Remote counterpart of localStream, set by showRemoteVideo and checked by stopRemoteVideo.
     */
    public MediaStream remoteStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.mqttchat_activity_video_call);

        //Initiliaze call objects
        visioMod = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        mCall = visioMod.getMyCallClient().call;
        // With no current call there is nothing to show, so the activity closes before any
        // observer, renderer or listener is set up.
        if (mCall == null) {
            finish();
            return;
        }
        // Hands the layout's chronometer view to the call object so that code holding the call can
        // reach it.
        mCall.chronometer = binding.mainLayout.chronometer;

        //START WEBRTC/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/
        //ViewModel/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/
        //Get the view model
        mViewModel = new ViewModelProvider(VideoCallActivity.this).get(VisioViewModel.class);
        // The observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        // Each status value goes to onCallStatusChange.
        mViewModel.CallStatusLiveData.observe(VideoCallActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer iCallStatus) {
                onCallStatusChange(iCallStatus);
            }
        });
        // A null message is skipped. This matters because VisioViewModel resets the shared message
        // LiveData to null when it is created.
        mViewModel.MessagesLiveData.observe(VideoCallActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) showMessage(s);
            }
        });
        // A null stream means the local media is gone, so the preview is torn down instead of
        // shown.
        mViewModel.localStreamLiveData.observe(VideoCallActivity.this, new Observer<MediaStream>() {
            @Override
            public void onChanged(MediaStream mediaStream) {
                if (mediaStream != null) {
                    showLocalVideo(mediaStream);
                } else {
                    stopLocalVideo();
                }
            }
        });
        mViewModel.remoteStreamLiveData.observe(VideoCallActivity.this, new Observer<MediaStream>() {
            @Override
            public void onChanged(MediaStream mediaStream) {
                if (mediaStream != null) {
                    showRemoteVideo(mediaStream);
                } else {
                    stopRemoteVideo();
                }
            }
        });

        // Only the receiving side (mCall.dialed false) waits for the incoming and accept signals.
        // When checkCameraPermission returns false, the same observers can still be started by the
        // success callback in onRequestPermissionsResult.
        if (!mCall.dialed && visioMod.checkCameraPermission(VideoCallActivity.this)) {
            startIncomingObservers();
        }

        sheetBehavior = BottomSheetBehavior.from(binding.phoneBottons.phoneBtns);

        // Create video renderers.
        rootEglBase = EglBase.create();
        // Both views are initialised with the shared EGL context, and no renderer event listener
        // is passed (null).
        binding.mainLayout.localvideoView.init(rootEglBase.getEglBaseContext(), null);
        // The local preview is drawn as a media overlay, so it stays above the remote surface
        // where the two overlap.
        binding.mainLayout.localvideoView.setZOrderMediaOverlay(true);
        // The local preview fits inside its box without cropping, while the remote view below
        // fills its area and may crop.
        binding.mainLayout.localvideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        binding.mainLayout.localvideoView.setEnableHardwareScaler(true);
        // Tapping the local preview switches the camera, as the switchCamera button does. Nothing
        // happens until the media processor has a capturer.
        binding.mainLayout.localvideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCapturer lcapturer = visioMod.getMyCallClient().myMediaProcessor.capturer;
                if (lcapturer != null) {
                    ((CameraVideoCapturer) lcapturer).switchCamera(null);
                }
            }
        });

        binding.mainLayout.remoteVideoView.init(rootEglBase.getEglBaseContext(), null);
        binding.mainLayout.remoteVideoView.setZOrderMediaOverlay(false);
        binding.mainLayout.remoteVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        binding.mainLayout.remoteVideoView.setEnableHardwareScaler(true);

        // Tapping the remote video shows or hides the button sheet.
        binding.mainLayout.remoteVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        // Hang-up and accept go straight to the call client; this screen changes no views here.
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
        binding.phoneBottons.switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCapturer lcapturer = visioMod.getMyCallClient().myMediaProcessor.capturer;
                if (lcapturer != null) {
                    ((CameraVideoCapturer) lcapturer).switchCamera(null);
                }
            }
        });

        //Init Contact Data
        int mContactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(mCall.toUserId);
        // The contact is looked up by the call's toUserId. Its name and avatar fill the contact
        // header, which stays until remote video arrives.
        Contact lContact = MqttChatA.getInstance().getLoggedUser().getContacts().get(mContactIndex);

        binding.mainLayout.contactLayout.contactName.setText(lContact.getUser().getName() + " " + lContact.getUser().getSurName());
        setAvatarLink(binding.mainLayout.contactLayout.contactPhoto, lContact.getUser());
        // The ad slot is shown only when the ads manager has an ad for the video-call location;
        // otherwise the slot is GONE.
        if(MqttChatA.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.VIDEO_CALL)){
            binding.phoneBottons.mainAdView.setVisibility(View.VISIBLE);
            View adView = MqttChatA.getInstance().getAdsManager().getViewByAdLocation(AdsManager.AdLocation.VIDEO_CALL);

            if(adView!=null){
                // A view can have only one parent, so the ad view is taken out of any earlier
                // container, which empties that container, before it is added here.
                if(adView.getParent() != null)
                    ((ViewGroup)adView.getParent()).removeAllViews();

                binding.phoneBottons.mainAdView.removeAllViews();
                binding.phoneBottons.mainAdView.addView(adView);
            }
        }else{
            binding.phoneBottons.mainAdView.setVisibility(View.GONE);
        }

    }


    /**
     * Hands the permission outcome to the visio module. On success the incoming and accept
     * observers start. On error the message is shown as a toast, the call is hung up and the
     * screen closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        visioMod.handleRequestPermissionsResult(requestCode, permissions, grantResults, new CallbackListener() {
            @Override
            public void onSuccess(Object result) {
                startIncomingObservers();
            }

            @Override
            public void onError(String str) {
                Toast.makeText(VideoCallActivity.this, str, Toast.LENGTH_LONG).show();
                visioMod.getMyCallClient().hangupCall();
                finish();
            }
        });
    }

    /**
     * Watches the call client's incoming and accept flags. A true incoming flag starts the camera
     * and a true accept flag accepts the call; false values are ignored.
     */
    public final void startIncomingObservers() {
        mViewModel.IncomingCallLiveData.observe(VideoCallActivity.this, IncomingAlcTest -> {
            if (IncomingAlcTest) {
                visioMod.getMyCallClient().startCamera();
            }
        });
        mViewModel.AcceptCallLiveData.observe(VideoCallActivity.this, AcceptCallAlcTest -> {
            if (AcceptCallAlcTest) {
                visioMod.getMyCallClient().AcceptCall();
            }
        });
    }


    /**
     * Maps a numeric status to screen state; values other than 2, 3, 4, 5 and 8 leave the screen
     * unchanged. Example: status 3 on the receiving side (dialed false) shows the progress text,
     * plays the ringing sound and shows the sheet with the accept button. The dialing side gets
     * the same text and sheet, but no ringing and no accept button.
     */
    @Override
    public void onCallStatusChange(int iCallStatus) {
        if (iCallStatus == 2) {
            showMessage(getResources().getString(R.string.mqttchat_establishing_call));
        } else if (iCallStatus == 3) {
            showMessage(getResources().getString(R.string.mqttchat_msg_call_progress));
            if (!mCall.dialed) visioMod.getMyCallClient().myMediaProcessor.playRingingSound();

            showPhoneBtns(true);
            showOkBtn(!mCall.dialed);
        } else if (iCallStatus == 4) {
            showMessage(getResources().getString(R.string.mqttchat_msg_call_loading));
            // Ringing is only started on the receiving side, so only that side stops it.
            if (!mCall.dialed) visioMod.getMyCallClient().myMediaProcessor.stopPlayingSound();

            showPhoneBtns(true);
            showOkBtn(false);
        } else if (iCallStatus == 5) {
            showMessage(getResources().getString(R.string.mqttchat_msg_call_estblished));
            if (!mCall.dialed) visioMod.getMyCallClient().myMediaProcessor.stopPlayingSound();

            // Status 5 starts the timer and reveals the switch-camera, mic and speaker buttons.
            startChronometer();
            showPhoneBtns(true);
            showOkBtn(false);
            showMediaBtns(true);
        } else if (iCallStatus == 8) {
            showMessage(getResources().getString(R.string.mqttchat_msg_call_ended));
            if (!mCall.dialed) visioMod.getMyCallClient().myMediaProcessor.stopPlayingSound();

            // Ending the call releases both renderer views and the EGL context before the activity
            // finishes.
            stopLocalVideo();
            stopRemoteVideo();
            stopChronometer();
            if (chronometerStarted) {
                stopChronometer();
            }
            showPhoneBtns(false);
            // finish is posted through runOnUiThread, so it runs after the view updates requested
            // above, whichever thread delivered the status.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }


    /**
     * The progress label and the chronometer share the header. Starting the chronometer hides the
     * label and shows the chronometer in its place, and stopChronometer swaps them back.
     */
    @Override
    public void startChronometer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.mainLayout.contactLayout.callProgressLabel.setVisibility(View.GONE);
                binding.mainLayout.chronometer.setVisibility(View.VISIBLE);
                binding.mainLayout.chronometer.restart();
                chronometerStarted = true;
            }
        });
    }


    @Override
    public void stopChronometer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.mainLayout.contactLayout.callProgressLabel.setVisibility(View.VISIBLE);
                binding.mainLayout.chronometer.setVisibility(View.GONE);
                binding.mainLayout.chronometer.stop();
                chronometerStarted = false;
            }
        });
    }

    /**
     * Only the button icon changes here; no audio setting is touched.
     */
    @Override
    public void enableMic(boolean iEnabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.micBtn.setImageResource(iEnabled ? R.drawable.ic_mqttchat_mic_on : R.drawable.ic_mqttchat_mic_off);
            }
        });
    }

    /**
     * Like enableMic, this only swaps the speaker button's icon.
     */
    @Override
    public void enableSpeaker(boolean iEnabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.speakerBtn.setImageResource(iEnabled ? R.drawable.ic_mqttchat_speaker_on : R.drawable.ic_mqttchat_speaker_off);
            }
        });
    }

    /**
     * The progress label also serves as the message line, so each message replaces the previous
     * status text. The label is hidden while the chronometer runs.
     */
    @Override
    public void showMessage(String iMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.mainLayout.contactLayout.callProgressLabel.setText(iMessage);
            }
        });
    }

    @Override
    public void showContactLayout(boolean iShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.mainLayout.contactLayout.contactLayout.setVisibility(iShow ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * The accept button is shown only to the receiving side before the call connects.
     */
    @Override
    public void showOkBtn(boolean iShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.acceptBtn.setVisibility(iShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showNoBtn(boolean iShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.hanugupBtn.setVisibility(iShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The three in-call media controls are always shown or hidden together.
     */
    @Override
    public void showMediaBtns(boolean iShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.switchCamera.setVisibility(iShow ? View.VISIBLE : View.GONE);
                binding.phoneBottons.micBtn.setVisibility(iShow ? View.VISIBLE : View.GONE);
                binding.phoneBottons.speakerBtn.setVisibility(iShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showPhoneBtns(boolean iShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.phoneBottons.phoneBtns.setVisibility(iShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Hangs up only if the client's current call is still the one this screen opened, so an older
     * screen cannot end a newer call.
     */
    @Override
    public void hangUp() {
        if (visioMod.getMyCallClient().call != null && visioMod.getMyCallClient().call.id == mCall.id) {
            visioMod.getMyCallClient().hangupCall();
        }
    }



    //WEBRTC/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/=/

    @Override
    public void toggleMenu() {
        // A bottom sheet must be hideable to reach STATE_HIDDEN. Hideable is turned on to hide the
        // sheet and off again when collapsing, so the shown sheet cannot be swiped away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuOpened) {
                    sheetBehavior.setHideable(true);
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    menuOpened = false;
                } else {
                    sheetBehavior.setHideable(false);
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    menuOpened = true;
                }
            }
        });
    }


    @Override
    public void showLocalVideo(final MediaStream iLocalStream) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null stream, or one without a video track, is ignored and localStream keeps
                // its old value. Otherwise the stream's first video track feeds a mirrored
                // renderer.
                if (iLocalStream == null || iLocalStream.videoTracks.size() == 0) return;
                localStream = iLocalStream;
                binding.mainLayout.localvideoView.setMirror(true);
                localvr = new VideoRenderer(binding.mainLayout.localvideoView);
                localStream.videoTracks.get(0).addRenderer(localvr);
                binding.mainLayout.localViewLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void stopLocalVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no local stream was ever attached, only the view and the EGL context are
                // released.
                if (localStream == null || localStream.videoTracks.size() == 0) {
                    binding.mainLayout.localvideoView.release();
                    rootEglBase.release();
                    return;
                }
                // With a stream attached, the renderer is first detached from the track, then the
                // EGL context and the view are released.
                localStream.videoTracks.get(0).removeRenderer(localvr);
                rootEglBase.release();
                binding.mainLayout.localvideoView.release();
                binding.mainLayout.localViewLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showRemoteVideo(final MediaStream iRemoteStream) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As in showLocalVideo, streams without video are ignored. The remote picture is
                // not mirrored.
                if (iRemoteStream == null || iRemoteStream.videoTracks.size() == 0) return;
                remoteStream = iRemoteStream;
                binding.mainLayout.remoteVideoView.setMirror(false);
                remotevr = new VideoRenderer(binding.mainLayout.remoteVideoView);
                remoteStream.videoTracks.get(0).addRenderer(remotevr);
                binding.mainLayout.remoteVideoView.setVisibility(View.VISIBLE);


                // Once remote video plays, the local view becomes a top-right inset. It takes 30%
                // of the display width and 25% of its height, but at least 200 and 260 px. For a
                // 1080x1920 display that gives 324x480. For 600x800 it gives 200x260, because 180
                // and 200 fall below the minimums.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //Minimize local view
                        Display lDisplay = getWindowManager().getDefaultDisplay();
                        int lWidth = lDisplay.getWidth();
                        int lHeight = lDisplay.getHeight();

                        RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(Math.max((int) (lWidth * 0.3f), 200), Math.max((int) (lHeight * 0.25f), 260));
                        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lLayoutParams.setMargins(20, 40, 20, 10);
                        binding.mainLayout.visioLayout.updateViewLayout(binding.mainLayout.localViewLayout, lLayoutParams);

                        //Maximize remote view
                        lLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // The remote view then fills the whole visio layout, and the contact
                        // header is hidden.
                        binding.mainLayout.visioLayout.updateViewLayout(binding.mainLayout.remoteVideoView, lLayoutParams);


                        //Hide contact layout
                        showContactLayout(false);
                    }
                });
            }
        });
    }

    @Override
    public void stopRemoteVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no remote stream attached, only the view is released and the layout is left
                // as it is.
                if (remoteStream == null || remoteStream.videoTracks.size() == 0) {
                    binding.mainLayout.remoteVideoView.release();
                    return;
                }
                remoteStream.videoTracks.get(0).removeRenderer(remotevr);
                binding.mainLayout.remoteVideoView.release();
                binding.mainLayout.remoteVideoView.setVisibility(View.GONE);

                // This reverses the layout from showRemoteVideo: the local view returns to full
                // size, without the inset's alignment rules, and the contact header comes back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //Maximize local view
                        RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        binding.mainLayout.localViewLayout.setLayoutParams(lLayoutParams);

                        //Show contact layout
                        showContactLayout(true);
                    }
                });
            }
        });
    }
}
