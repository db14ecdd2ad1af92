/*
 * Plays short sounds from raw resources, but only while the user's sound-alert setting is on. play
 * creates a MediaPlayer for the resource, starts it and releases it when playback completes.
 * playRecordEnd is a shortcut for the record-finished sound.
 */
package com.lanmeza.mqttchat.plugins.records.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.records.R;

public class SoundPlayer {

    public static void playRecordEnd(Context context){
        play(context, R.raw.record_finished);
    }

    /**
     * Plays the raw sound once, as playRecordEnd does, and releases its player when it ends. A
     * sound the player can't open plays nothing.
     */
    public static void play(Context context, int sound){
        // The setting is read on every call, so switching alerts off silences the next sound.
        if (!soundNotificationsSettings_ok()){
            return;
        }
        try{
            MediaPlayer player = MediaPlayer.create(context,sound);
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion frees the player without the caller keeping a
                    // reference.
                    mp.release();
                }
            });
            player.start();
            player.setLooping(false);
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    public static boolean soundNotificationsSettings_ok() {
        return MqttChatA.getInstance().getMySettings().isSoundAlerts();
    }
}
