/*
 * Keeps the MediaRecorder, output file name and chronometer for one voice recording, and handles
 * the recorder's error and info callbacks. recordView creates the MediaRecorder, registers this
 * object as its listener and fills mFileName. Here the recorder is released, the chronometer is
 * stopped and reset, and the listener is told the outcome. The listener is cast to recordView, so
 * any listener set here must be one. When the time limit is reached, the recording is finished the
 * way recordView.stopRecording finishes it after a tap.
 */
package com.lanmeza.mqttchat.plugins.records.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.widget.Chronometer;

import com.lanmeza.mqttchat.plugins.records.util.SoundPlayer;
import com.lanmeza.mqttchat.plugins.records.view.recordView;

import java.io.File;

public class recorder implements
        MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener{

    public Context mContext;
    public Chronometer chronometer;
    public MediaRecorder mediaRecorder = null;
    public String mFileName = null;

    /**
     * Limit in minutes. recordView multiplies it by 60000 for setMaxDuration, so 1 becomes 60000
     * ms.
     */
    public int Max_Record_Time_Minute = 1;
    public recorderListener mRecorderListener;



    public recorder(Context context, Chronometer chronometer,int maxRecordingTimeMinute) {
        this.mContext = context;
        this.chronometer = chronometer;
        this.Max_Record_Time_Minute = maxRecordingTimeMinute;


    }

    public final void chronometerReset(){
        // A base equal to the current elapsed time makes the displayed time 00:00.
        chronometer.setBase(SystemClock.elapsedRealtime()); //start from 00:00
    }
    /**
     * Expects mediaRecorder to be set. The field is nulled so later code can tell no recorder is
     * live.
     */
    public final void releaseMediaRecorder() {
        mediaRecorder.release();
        mediaRecorder = null;
        chronometer.stop();
        chronometerReset();
    }
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // The recorder is released before the view is told, so the error handler never sees a live
        // recorder.
        releaseMediaRecorder();

        if (mRecorderListener != null){
            File file = new File(mFileName);
            ((recordView) mRecorderListener).onRecordError(file, "Recording error 100");
        }

    }

    /**
     * Returns the first rate that getMinBufferSize accepts with a positive size, since error codes
     * are negative. For example, if 48000 gives an error and 16000 gives 3840, the result is
     * 16000. When none of the rates passes, it falls back to 8000.
     */
    public final int getValidSampleRates() {
        for (int rate : new int[] {48000, 16000, 8000}) {  // add the rates you wish to check against
            int bufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize > 0) {
                return rate;
            }
        }
        return 8000;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Other info codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
            try {
                // stop can throw when nothing usable was captured. The exception is caught so that
                // release still runs.
                mediaRecorder.stop();
            }catch (Exception e){
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;

            if (mRecorderListener != null){
                File file = new File(mFileName);
                long currentMillis = SystemClock.elapsedRealtime();
                long base = chronometer.getBase();
                long duration = currentMillis - base;
                String recordDuration = chronometer.getText().toString();
                // The time limit ended the recording: finish it as if the user had stopped it
                recordView view = (recordView) mRecorderListener;
                // The recording is completed only while the view still counts it as RECORDING, so
                // a stop already under way is not finished a second time.
                if (view.recordingStatus.equals(recordView.status.RECORDING)){
                    view.recordingStatus = recordView.status.IDLE;
                    SoundPlayer.playRecordEnd(view.mContext);
                    view.showIdleBtn();
                    view.plugin.getPluginIconView().getAnimation().cancel();
                    view.plugin.getPluginIconView().clearAnimation();
                    if (view.mRecordViewListener != null){
                        view.mRecordViewListener.recordingComplete(file, recordDuration);
                    }
                }
            }
            // Runs whether or not a listener is set, leaving the chronometer at 00:00 for the next
            // recording.
            chronometer.stop();
            chronometerReset();
        }
    }
}
