/*
 * Reacts to call stages on the receiving side of an audio call by posting localized status strings
 * to a shared LiveData and switching audio through the MediaProcessor. The caller passes in the
 * context, LiveData and processor, and later calls reuse them. Audio is set once a remote stream
 * with an audio track arrives, which also marks the call ok. Audio is reset when the call ends.
 * Connecting, busy and reject do nothing here.
 */
package com.lanmeza.mqttchat.modules.visio.listeners;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.lanmeza.mqttchat.modules.visio.Call;
import com.lanmeza.mqttchat.modules.visio.MediaProcessor;
import com.lanmeza.mqttchat.modules.visio.R;

public class IncomingAudioCallHandler implements CallListener { //Handle incoming audio call.

    public Context mContext;
    /**
     * Status strings for the UI. Because postValue hands the value to the main thread, if several
     * are posted before it runs, observers see only the latest.
     */
    public MutableLiveData<String> messagesLiveData;
    public MediaProcessor myMediaProcessor;

    public IncomingAudioCallHandler(Context context, MutableLiveData<String> messages, MediaProcessor mediaProcessor) {
        mContext = context;
        myMediaProcessor = mediaProcessor;
        messagesLiveData = messages;
    }

    @Override
    public void onCallEnded(final Call call) {
        // Audio is reset before the ended text is posted. Unlike the video handler, no camera is
        // stopped.
        myMediaProcessor.audioReset();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_ended));
    }

    @Override
    public void onCallEstablished(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_estblished));
    }

    @Override
    public void onCallLoading(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_loading));
    }

    @Override
    public void onCallConnecting(final Call call) {
    }

    @Override
    public void onCallProgressing(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_progress));
    }

    @Override
    public void onCallTimeout(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_timeout));
    }

    @Override
    public void onCallRemoteStream(final Call call) {
        // A stream with an empty audio-track list leaves audio unset and call.ok unchanged. With
        // one or more tracks, audio is set and the call is marked ok.
        if (call.remoteMediaStream.audioTracks.size() > 0) {
            myMediaProcessor.audioSet();
            call.remoteMediaStream.audioTracks.get(0);
            call.ok=true;
        }
    }

    @Override
    public void onUserBusy(final Call call) {
    }

    @Override
    public void onUserReject(final Call call) {
    }

    @Override
    public void onCallFail(final Call call, final String reason) {
        // With reason "x", the posted text is the failure string followed by ": x".
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_failed) + ": " + reason);
    }
}
