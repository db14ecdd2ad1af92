/*
 * Callbacks from wavPlayer on play, pause, error, each 100 ms progress tick, and completion.
 */
package com.lanmeza.mqttchat.plugins.records.player;

public interface wavPlayerListener {
   public void onPlay(int totalDuration);
    public void onPause(int totalDuration);
    public void onError(String error);

    public void onProgressListener(int progres,long currentMilliSec);

   public void onComplete();
}
