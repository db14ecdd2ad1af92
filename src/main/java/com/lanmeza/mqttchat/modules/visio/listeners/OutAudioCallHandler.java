/*
 * Drives the caller's side of an outgoing audio call. It plays a progress sound while ringing,
 * stops it on later stages, posts localized status text to a shared LiveData, and enables remote
 * audio once it arrives. It also reports outcomes through the Visio module fetched from the
 * MqttChatA singleton. A "1" message with the chronometer's duration is sent when an ok call ends,
 * and a "0" message with an empty duration is sent on timeout or busy. Reject and fail send
 * nothing.
 */
package com.lanmeza.mqttchat.modules.visio.listeners;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.Call;
import com.lanmeza.mqttchat.modules.visio.MediaProcessor;
import com.lanmeza.mqttchat.modules.visio.R;
import com.lanmeza.mqttchat.modules.visio.Visio;
import com.lanmeza.mqttchat.modules.visioA;

import org.webrtc.AudioTrack;

public class OutAudioCallHandler implements CallListener { //Handle outgoing audio call.

    public Context mContext;
    /**
     * UI status strings. Because postValue dispatches to the main thread, quick successive posts
     * may show only the last one.
     */
    public MutableLiveData<String> messagesLiveData;
    public MediaProcessor myMediaProcessor;

    public OutAudioCallHandler(Context context, MutableLiveData<String> messages, MediaProcessor mediaProcessor) {
        mContext = context;
        myMediaProcessor = mediaProcessor;
        messagesLiveData = messages;
    }

    @Override
    public void onCallEnded(final Call call) {
        // stopPlayingSound is called in ended, established, loading and timeout, but not in busy,
        // reject or fail.
        myMediaProcessor.stopPlayingSound();
        myMediaProcessor.audioReset();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_ended));
        // call.ok is set only in onCallRemoteStream, and only when at least one audio track
        // arrived. A call that never got remote audio ends without the "1" message.
        if (call.ok == true) {
            // The cast throws ClassCastException if the module registered under moduleA.VISIO is
            // not a Visio.
            Visio moduleVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
            moduleVisio.sendVisioMessage(moduleVisio.getMessageActivity(), visioA.Action.audio,"1",call.chronometer.getCallDuration());
        }
    }

    @Override
    public void onCallEstablished(final Call call) {
        myMediaProcessor.stopPlayingSound();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_estblished));
    }

    @Override
    public void onCallLoading(final Call call) {
        myMediaProcessor.stopPlayingSound();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_loading));
    }

    @Override
    public void onCallConnecting(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_connecting));
    }

    @Override
    public void onCallProgressing(final Call call) {
        // Progress starts the sound that later stages stop.
        myMediaProcessor.playProgressSound();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_progress));
    }

    @Override
    public void onCallTimeout(final Call call) {
        myMediaProcessor.stopPlayingSound();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_timeout));
        Visio moduleVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        // Same outcome message as onUserBusy: "0" with an empty duration.
        moduleVisio.sendVisioMessage(moduleVisio.getMessageActivity(), visioA.Action.audio,"0","");
    }

    @Override
    public void onCallRemoteStream(final Call call) {
        // With no remote audio tracks, nothing happens and the call is not marked ok.
        if (call.remoteMediaStream.audioTracks.size() > 0) {
            myMediaProcessor.audioSet();
            // Unmute audio track
            AudioTrack audioTrack = call.remoteMediaStream.audioTracks.get(0);
            // Only the first remote audio track is enabled. Any further tracks are left untouched.
            audioTrack.setEnabled(true);
            call.ok=true;
        }
    }

    @Override
    public void onUserBusy(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_user_busy));
        Visio moduleVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        moduleVisio.sendVisioMessage(moduleVisio.getMessageActivity(), visioA.Action.audio,"0","");
    }

    @Override
    public void onUserReject(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_rejected));
    }

    @Override
    public void onCallFail(final Call call, final String reason) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_failed) + ": " + reason);
    }
}
