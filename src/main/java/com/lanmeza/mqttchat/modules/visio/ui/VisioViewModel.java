/*
 * Gives a call screen lifecycle-scoped access to LiveData owned by the visio module's call client
 * and its current call. It holds no data of its own and only copies references when it is
 * constructed. Status and remote stream come from the call present at that moment, so both stay
 * null if there is no call.
 */
package com.lanmeza.mqttchat.modules.visio.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.Call;
import com.lanmeza.mqttchat.modules.visio.Visio;

import org.webrtc.MediaStream;

public class VisioViewModel extends ViewModel {
    public MutableLiveData<Integer> CallStatusLiveData;
    public MutableLiveData<String> MessagesLiveData;
    public MutableLiveData<Boolean> IncomingCallLiveData;
    public MutableLiveData<Boolean> AcceptCallLiveData;
    public MutableLiveData<MediaStream> remoteStreamLiveData;
    public MutableLiveData<MediaStream> localStreamLiveData;

    public Visio visioMod;

    public VisioViewModel() {
        getCallData();
    }

    public final void getCallData() {
        visioMod = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);

        this.MessagesLiveData = visioMod.getMyCallClient().MessagesLiveData;
        // A new screen starts from its call's status, not from the last call's text.
        this.MessagesLiveData.setValue(null);
        this.localStreamLiveData = visioMod.getMyCallClient().localStreamLiveData;
        this.IncomingCallLiveData = visioMod.getMyCallClient().IncomingCallLiveData;
        this.AcceptCallLiveData = visioMod.getMyCallClient().AcceptCallLiveData;

        // The status and remote-stream LiveData belong to the call object itself, so a screen
        // observing them follows only that call.
        Call call = visioMod.getMyCallClient().call;
        if (call != null) {
            this.CallStatusLiveData = call.statusLiveData;
            this.remoteStreamLiveData = call.remoteStreamLiveData;
        }
    }
}
