/*
 * Wraps CountDownTimer so subclasses implement onTimerTick and onTimerFinish. The public running
 * flag starts true and decides whether the finish callback is delivered.
 */
package com.lanmeza.mqttchat.modules.visio.util;

import android.os.CountDownTimer;

public abstract class CustomCountDownTimer extends CountDownTimer {

    public boolean running= true;
    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    @Override
    public void onTick(long millisUntilFinished) { onTimerTick(millisUntilFinished); }

    @Override
    public void onFinish() {
        // Setting running to false before the end suppresses the time-out.
        if(running) onTimerFinish();
    }

    public abstract void onTimerTick(long millisUntilFinished);

    public abstract void onTimerFinish();

}
