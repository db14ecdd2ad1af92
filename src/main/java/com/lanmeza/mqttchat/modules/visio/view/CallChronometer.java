/*
 * Chronometer that shows elapsed call time as hh:mm:ss. restart resets the base to now and
 * installs a tick listener that replaces the default text with getCallDuration on every tick.
 */
package com.lanmeza.mqttchat.modules.visio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

@SuppressLint("AppCompatCustomView")
public class CallChronometer extends Chronometer {

    public CallChronometer(Context context) {
        super(context);
    }

    public CallChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Counts again from zero, showing the call duration as hh:mm:ss.
     */
    public void restart() {
        setBase(SystemClock.elapsedRealtime());
        setOnChronometerTickListener(new CallDurationTickListener(this));
        start();
    }

    public String getCallDuration(){
        long totalMilliSeconds = SystemClock.elapsedRealtime() - this.getBase();

        // Hours, minutes and seconds are peeled off in turn. For example, 3,725,000 ms gives hh=1
        // with 125,000 left, mm=2 with 5,000 left, and ss=5, which is shown as "01:02:05".
        final int hh = (int) (totalMilliSeconds / (1000 * 60 * 60));
        totalMilliSeconds -= hh * (1000 * 60 * 60);

        final int mm = (int) (totalMilliSeconds / (1000 * 60));
        totalMilliSeconds -= mm * (1000 * 60);

        final int ss = (int) (totalMilliSeconds / (1000));


        // Values below ten get a leading zero, and hours of 100 or more are printed with all their
        // digits.
        return (hh >= 10 ? hh : "0"+hh) + ":"
            + (mm >= 10 ? mm : "0"+mm) + ":"
            + (ss >= 10 ? ss : "0"+ss);
    }
}
