/*
 * On each tick, overwrites the text of the CallChronometer it was built with, using
 * getCallDuration and ignoring the chronometer argument passed in.
 */
package com.lanmeza.mqttchat.modules.visio.view;

import android.widget.Chronometer;

public class CallDurationTickListener implements Chronometer.OnChronometerTickListener {

    public final CallChronometer callChronometer;

    public CallDurationTickListener(CallChronometer chronometer) {
        callChronometer = chronometer;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        callChronometer.setText(callChronometer.getCallDuration());
    }
}
