/*
 * Drives the caller's side of an outgoing video call. It plays a progress sound while ringing,
 * posts localized status text to a shared LiveData, and releases audio and camera when the call
 * ends. Outcomes go through the Visio module from the MqttChatA singleton. A video "1" message
 * with the call duration is sent if the call was marked ok, and "0" with an empty duration is sent
 * on timeout or busy. Any remote stream marks the call ok.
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

public class OutVideoCallHandler implements CallListener { //Handle outgoing video call.

    public Context mContext;
    /**
     * UI status strings. postValue dispatches to the main thread, so only the latest of several
     * quick posts may be observed.
     */
    public MutableLiveData<String> messagesLiveData;
    public MediaProcessor myMediaProcessor;

    public OutVideoCallHandler(Context context, MutableLiveData<String> messages, MediaProcessor mediaProcessor) {
        mContext = context;
        myMediaProcessor = mediaProcessor;
        messagesLiveData = messages;
    }

    @Override
    public void onCallEnded(final Call call) {
        // Sound, audio and camera are all released before the ended text is posted and before the
        // duration message is sent.
        myMediaProcessor.stopPlayingSound();
        myMediaProcessor.audioReset();
        myMediaProcessor.stopCamera();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_ended));
        // call.ok comes from onCallRemoteStream, so a call that never received a remote stream
        // sends no duration message.
        if (call.ok == true) {
            // The cast throws ClassCastException if the module under moduleA.VISIO is not a Visio.
            Visio moduleVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
            moduleVisio.sendVisioMessage(moduleVisio.getMessageActivity(), visioA.Action.video,"1",call.chronometer.getCallDuration());
        }
    }

    @Override
    public void onCallEstablished(final Call call) {
        myMediaProcessor.stopPlayingSound();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_estblished));
    }

    @Override
    public void onCallLoading(final Call call) {
        // Unlike the outgoing audio handler, loading does not stop the progress sound.
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_loading));
    }

    @Override
    public void onCallConnecting(final Call call) {
    }

    @Override
    public void onCallProgressing(final Call call) {
        myMediaProcessor.playProgressSound();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_progress));
    }

    @Override
    public void onCallTimeout(final Call call) {
        myMediaProcessor.stopPlayingSound();
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_timeout));
        Visio moduleVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        // Timeout and busy send the same "0" outcome with an empty duration. Reject and fail send
        // none.
        moduleVisio.sendVisioMessage(moduleVisio.getMessageActivity(), visioA.Action.video,"0","");
    }

    @Override
    public void onCallRemoteStream(final Call call) {
        // No audio-track check is made: any remote stream sets audio and marks the call ok, which
        // enables the duration message at the end.
        myMediaProcessor.audioSet();
        call.ok=true;
    }

    @Override
    public void onUserBusy(final Call call) {
        messagesLiveData.postValue(mContext.getResources().getString(R.string.mqttchat_msg_call_user_busy));
        Visio moduleVisio = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        moduleVisio.sendVisioMessage(moduleVisio.getMessageActivity(), visioA.Action.video,"0","");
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
