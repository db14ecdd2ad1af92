package com.lanmeza.mqttchat.modules.visio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.Visio;
import com.lanmeza.mqttchat.modules.visio.models.FSData;
import com.lanmeza.mqttchat.modules.visioA;

public class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            FSData fcmData = null;
            if (extras != null)
                fcmData = (FSData) intent.getSerializableExtra("fcmData");
            performClickAction(action, fcmData);
        }
    }

    public final void performClickAction(String action, FSData fcmData) {
        Visio module = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if (module.getMyCallClient().notifClicked) {
            return;
        }
        if (action.equals("RECEIVE_CALL")) {
            module.getMyCallClient().notifClicked = true;
            module.getMyCallClient().stopProgressingService();
            module.getMyCallClient().startCallingService(fcmData);
            module.getMyCallClient().IncomingCallLiveData.postValue(true);
            if (fcmData.action.equals(visioA.Action.audio.toString()))
                module.getMyCallClient().startAudioActivity();
            else
                module.getMyCallClient().startVideoCallActivity();
        } else if (action.equals("ACCEPT_CALL")) {
            module.getMyCallClient().notifClicked = true;
            module.getMyCallClient().stopProgressingService();
            module.getMyCallClient().startCallingService(fcmData);
            module.getMyCallClient().IncomingCallLiveData.postValue(true);
            module.getMyCallClient().AcceptCallLiveData.postValue(true);
            if (fcmData.action.equals(visioA.Action.audio.toString()))
                module.getMyCallClient().startAudioActivity();
            else
                module.getMyCallClient().startVideoCallActivity();
        } else if (action.equals("CANCEL_CALL")) {
            module.getMyCallClient().notifClicked = true;
            module.getMyCallClient().stopProgressingService();
            module.getMyCallClient().hangupCall();
        }
    }
}
