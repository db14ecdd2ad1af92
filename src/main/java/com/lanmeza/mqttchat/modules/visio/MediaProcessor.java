/*
 * Holds the media state of a call: the camera capturer and video source, the local audio track,
 * the AudioManager mode and speaker, and a MediaPlayer for progress and ringing sounds. The
 * constructor gets the AudioManager and picks mVideoResolution once from the current network type.
 * audioSet switches the mode to MODE_IN_COMMUNICATION, and audioReset restores speaker, mode and
 * microphone. The audioSet flag guards both, so a repeated call does nothing. Sounds start only
 * when the user's sound alerts setting is on, and they loop until stopPlayingSound.
 */
package com.lanmeza.mqttchat.modules.visio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.modules.visio.listeners.VisioListener;
import com.lanmeza.mqttchat.modules.visio.models.VideoResolution;
import com.lanmeza.mqttchat.modules.visio.util.Connectivity;

import java.util.ArrayList;

import org.webrtc.AudioTrack;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;

public class MediaProcessor {

    /**
     * None of the capturer, the video source or the audio track is assigned in this class.
     * stopCamera touches capturer only when camStarted is true and localVideoSource is non-null.
     */
    public VideoCapturer              capturer;
    public VideoSource localVideoSource;
    public AudioTrack                   localAudioTrack;
    /**
     * stopCamera clears this only after both stopCapture and dispose return.
     */
    public boolean camStarted = false;
    public AudioManager                audioManager;

    public MediaPlayer mPlayer;

    public VisioListener listener;
    public boolean audioSet = false;
    public boolean micEnabled = true;
    public boolean speakerEnabled = false;
    public VideoResolution mVideoResolution;

    public MediaProcessor(Context context,VisioListener listener) {
        this.listener = listener;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The resolution is fixed at construction, and later network changes leave
        // mVideoResolution as it is unless selectVideoResolution is called again.
        selectVideoResolution(context);
    }


    public void stopCamera() {
        if(camStarted){
            // When localVideoSource is null, nothing is stopped and camStarted stays true.
            if( localVideoSource != null) {

                try {
                    capturer.stopCapture();
                    capturer.dispose();
                    camStarted=false;
                } catch (InterruptedException e) {
                }
            }
        }
        }


    public void audioReset() {
        // The audioSet flag makes audioReset and audioSet no-ops when repeated. Reset turns the
        // speaker off, puts the mode to MODE_NORMAL, and re-enables the microphone.
        if (audioSet) {
            // This runs while audioSet is still true, so it briefly sets MODE_IN_COMMUNICATION
            // before the next line switches to MODE_NORMAL.
            setSpeakerEnabled(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            micEnabled = true;
            // This step is skipped when no audio track has been set.
            if(localAudioTrack !=null) {
                localAudioTrack.setEnabled(true);
            }
            audioSet = false;
        }
    }

    public void audioSet() {
        if (!audioSet) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioSet = true;
        }
    }

    public void playProgressSound(){
        if(soundNotificationsSettings_ok()) {
            try {
                // Each call replaces mPlayer with a new player that loops until stopPlayingSound.
                // An IllegalStateException from start or setLooping is printed and not rethrown.
                mPlayer = MediaPlayer.create(MqttChatA.getInstance().getContext(), R.raw.progress);
                mPlayer.start();
                mPlayer.setLooping(true);
            } catch ( IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void playRingingSound(){
        if(soundNotificationsSettings_ok()) {
            try {
                // The ring sound follows the same steps as playProgressSound, and it also plays
                // only when sound alerts are on.
                mPlayer = MediaPlayer.create(MqttChatA.getInstance().getContext(), R.raw.ring);
                mPlayer.start();
                mPlayer.setLooping(true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void  stopPlayingSound(){
        // Stops and releases the stored player whatever the current sound alerts setting.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            // Clearing the reference makes a second call do nothing.
            mPlayer = null;
        }
    }

    public void selectVideoResolution(Context context){
        //Calibrate video resolution
        VideoResolution.allRs = new ArrayList<>();
        // allRs is static, so each construction rebuilds the shared list. The entries rise in
        // resolution from index 0 to 2, and the code below picks one by position.
        VideoResolution.allRs.add(new VideoResolution(320,240,20*6)); //default
        VideoResolution.allRs.add(new VideoResolution(640,480,10*5));
        VideoResolution.allRs.add(new VideoResolution(960,720,7*5));

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        Connectivity.quality quality;

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing or disconnected network counts as UNKNOWN.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            int networkType = activeNetwork.getType();
            int subType = activeNetwork.getSubtype();

            if (networkType == ConnectivityManager.TYPE_WIFI) {
                quality = Connectivity.quality.GOOD;
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // Each mobile subtype maps to a quality: for example, LTE gives GOOD, UMTS gives
                // MEDIUM and EDGE gives POOR, while any subtype not listed gives UNKNOWN.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        quality = Connectivity.quality.POOR;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        quality = Connectivity.quality.POOR;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        quality = Connectivity.quality.POOR;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        quality = Connectivity.quality.MEDIUM;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        quality = Connectivity.quality.MEDIUM;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        quality = Connectivity.quality.POOR;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        quality = Connectivity.quality.GOOD;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        quality = Connectivity.quality.MEDIUM;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        quality = Connectivity.quality.GOOD;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        quality = Connectivity.quality.MEDIUM;
                        break;

                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        quality = Connectivity.quality.MEDIUM;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        quality = Connectivity.quality.GOOD;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        quality = Connectivity.quality.GOOD;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        quality = Connectivity.quality.GOOD;
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        quality = Connectivity.quality.POOR;
                        break;
                    default:
                        quality = Connectivity.quality.UNKNOWN;
                }
            } else quality = Connectivity.quality.UNKNOWN;

        } else quality = Connectivity.quality.UNKNOWN;

        // GOOD picks index 2 (960x720), MEDIUM picks index 1 (640x480), and POOR or UNKNOWN picks
        // index 0 (320x240). For example, a connected Wi-Fi network yields 960x720.
        if (quality.equals(Connectivity.quality.GOOD)) {
            mVideoResolution = VideoResolution.allRs.get(2);
        } else if (quality.equals(Connectivity.quality.MEDIUM)) {
            mVideoResolution = VideoResolution.allRs.get(1);
        } else {
            mVideoResolution = VideoResolution.allRs.get(0);
        }


    }

    public void setSpeakerEnabled(boolean targetState){
        // speakerEnabled keeps the last requested state, which audioReset sets back to false.
        speakerEnabled = targetState;
        // While audio is set for a call the mode stays MODE_IN_COMMUNICATION; otherwise it is
        // MODE_NORMAL.
        audioManager.setMode(audioSet ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(speakerEnabled);
    }

    public final boolean soundNotificationsSettings_ok(){
        // The setting is read from the MqttChatA singleton on every call, so a change applies to
        // the next sound that starts.
        return MqttChatA.getInstance().getMySettings().isSoundAlerts();
    }
}
