package com.lanmeza.mqttchat.modules.visio.view;

import android.widget.Chronometer;

public class CallChronometer$1 implements Chronometer.OnChronometerTickListener {

    public final CallChronometer callChronometer;

    public CallChronometer$1(CallChronometer chronometer) {
        callChronometer = chronometer;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Replaces the default chronometer text with the hh:mm:ss call duration on every tick.
        callChronometer.setText(callChronometer.getCallDuration());
    }
}
