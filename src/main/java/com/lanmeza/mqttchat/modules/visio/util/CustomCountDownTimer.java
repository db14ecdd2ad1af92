package com.lanmeza.mqttchat.modules.visio.util;

import android.os.CountDownTimer;

import com.lanmeza.mqttchat.modules.visio.Call$3;

public abstract class CustomCountDownTimer extends CountDownTimer {

    public boolean running= true;
    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() {
        // Setting running to false before the end suppresses the time-out. This cast assumes the
        // instance is a Call$3.
        if(running)((Call$3) this).val$tListener.onTimeOut();
    }

}
