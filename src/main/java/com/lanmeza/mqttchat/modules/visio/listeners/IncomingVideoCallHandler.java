/*
 * Reacts to call stages on the receiving side of a video call by posting localized status strings
 * to a shared LiveData and driving the MediaProcessor. Any remote stream turns audio on and marks
 * the call ok. On end, audio is reset and the camera is stopped. Connecting, busy and reject are
 * left empty, so these stages post no text.
 */
package com.lanmeza.mqttchat.modules.visio.listeners;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.lanmeza.mqttchat.modules.visio.Call;
import com.lanmeza.mqttchat.modules.visio.MediaProcessor;
import com.lanmeza.mqttchat.modules.visio.R;

public class IncomingVideoCallHandler implements CallListener { //Handle incoming video call.

    public Context mContext;
    /**
     * Status strings for the UI. postValue hands them to the main thread, so quick successive
     * posts may collapse into the last one.
     */
    public MutableLiveData<String> messagesLiveData;
    public MediaProcessor myMediaProcessor;

    public IncomingVideoCallHandler(Context context, MutableLiveData<String> messages, MediaProcessor mediaProcessor) {
        mContext = context;
        myMediaProcessor = mediaProcessor;
        messagesLiveData = messages;
    }

    @Override
    public void onCallEnded(final Call call) {
        // Audio is reset and the camera stopped before the ended text is posted. The camera stop
        // is what sets this apart from the incoming audio handler.
        myMediaProcessor.audioReset();
        myMediaProcessor.stopCamera();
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
        // Unlike the incoming audio handler, there is no audio-track check: any remote stream,
        // even one with no audio tracks, sets audio and marks the call ok.
        myMediaProcessor.audioSet();
        call.ok=true;
    }

    @Override
    public void onUserBusy(final Call call) {
    }

    @Override
    public void onUserReject(final Call call) {
    }

    @Override
    public void onCallFail(final Call call, final String reason) {
        // The reason is appended after ": " to the localized failure text.
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_failed) + ": " + reason);
    }
}
