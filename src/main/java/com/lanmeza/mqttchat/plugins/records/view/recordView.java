/*
 * Runs the record button as a state machine that goes from IDLE to RECORDING to STOPPING and back
 * to IDLE. A tap while IDLE checks the RECORD_AUDIO permission and either asks for it or starts
 * recording; a tap while RECORDING stops. startRecording creates a file under the app's
 * files/records folder and sets up the MediaRecorder held by recorder. Either stopRecording or
 * recorder's time-limit callback then hands the file and the chronometer text to
 * recordViewListener. Failures go through onRecordError, which resets to idle, plays the error
 * sound and deletes the file. Each state change also updates the button image, the start and end
 * sounds and the blinking plugin icon.
 */
package com.lanmeza.mqttchat.plugins.records.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.records.R;
import com.lanmeza.mqttchat.plugins.records.recorder.recorder;
import com.lanmeza.mqttchat.plugins.records.recorder.recorderListener;
import com.lanmeza.mqttchat.plugins.records.records;
import com.lanmeza.mqttchat.plugins.records.util.SoundPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class recordView implements recorderListener {
    public Context mContext;
    public View view;

    public ImageView stopResumebtn;
    /**
     * The click listener handles only IDLE and RECORDING, so taps made while STOPPING are ignored.
     */
    public status recordingStatus;
    public recordViewListener mRecordViewListener;

    public recorder mRecorder;

    public Animation animBlink;
    public records plugin;

    public enum status{
        IDLE,
        RECORDING,
        STOPPING
    }


    public interface recordViewListener{
        /**
         * duration is the chronometer text at the moment of stopping, for example "00:42" after 42
         * seconds.
         */
        void recordingComplete(File audioFile, String duration);
    }

    public void setmRecordViewListener(recordViewListener mRecordViewListener) {
        this.mRecordViewListener = mRecordViewListener;
    }

    public recordView(Context context ) {
        this.mContext = context;
        recordingStatus = status.IDLE;
        // The plugin registered under pluginA.records_2 must be a records instance for this cast to
        // succeed.
        plugin =  (records)(MqttChatA.getInstance().getPluginByName(pluginA.records_2));

        // Repeats forever to make the plugin icon blink while recording. It is cancelled when a
        // recording ends or fails.
        animBlink = AnimationUtils.loadAnimation(mContext, R.anim.fadein);
        animBlink.setRepeatCount(Animation.INFINITE);

        create();
    }


    public void create() {
        LayoutInflater cameraRecordView = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view =  cameraRecordView.inflate(R.layout.mqttchat_record_view_layout, null,false);

        stopResumebtn = view.findViewById(R.id.stop_resume_btn);
        Chronometer chronometer = view.findViewById(R.id.chronometer);



        // The plugin's limit is passed in minutes.
        mRecorder = new recorder(mContext,chronometer, plugin.getRECORD_TIME_LIMIT());
        // recorder casts its listener to recordView, so this view must be the one set.
        mRecorder.mRecorderListener = this;


        showIdleBtn();

        stopResumebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordingStatus.equals(status.IDLE)){
                    // Ask for the microphone permission if it is not granted yet
                    int requestStoragePermission = ContextCompat.checkSelfPermission(  plugin.getMessageActivity(), Manifest.permission.RECORD_AUDIO);

                    List<String> PermissionsNeeded = new ArrayList<>();

                    if (requestStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        PermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
                    }


                    if (!PermissionsNeeded.isEmpty()) {
                        // When the permission is missing, this tap only asks for it. The result
                        // goes to the message activity with the records.MULTIPLE_PERMISSION
                        // request code, and recording does not start here.
                        ActivityCompat.requestPermissions(plugin.getMessageActivity(), PermissionsNeeded.toArray(new String[PermissionsNeeded.size()]), records.MULTIPLE_PERMISSION);
                    } else {
                        startRecording();
                    }
                }else if (recordingStatus.equals(status.RECORDING)){
                    stopRecording();
                }
            }
        });
    }

    /**
     * Ends the running recording and hands the file to the listener, as a second tap on the button
     * does.
     */
    public void stopRecording() {
        // STOPPING is set first so the check below recognises this stop, and so taps arriving
        // meanwhile are ignored.
        recordingStatus = status.STOPPING;
        // Stop the recorder and hand the finished file to the listener
        boolean captured = true;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example when
            // stopping right after start. In that case captured becomes false.
            mRecorder.mediaRecorder.stop();
        }catch (Exception e){
            e.printStackTrace();
            captured = false;
        }
        // Released in every case, so the next startRecording builds a fresh recorder.
        mRecorder.mediaRecorder.release();
        mRecorder.mediaRecorder = null;

        if (mRecorder.mRecorderListener != null){
            File file = new File(mRecorder.mFileName);
            String duration = mRecorder.chronometer.getText().toString();
            recordView listenerView = (recordView) mRecorder.mRecorderListener;
            if (listenerView.recordingStatus.equals(status.STOPPING)){
                listenerView.recordingStatus = status.IDLE;
                SoundPlayer.playRecordEnd(listenerView.mContext);
                listenerView.showIdleBtn();
                listenerView.plugin.getPluginIconView().getAnimation().cancel();
                listenerView.plugin.getPluginIconView().clearAnimation();

                // A failed stop deletes the partial file and tells the listener nothing.
                if (!captured){
                    file.delete();
                }else if (listenerView.mRecordViewListener != null){
                    listenerView.mRecordViewListener.recordingComplete(file, duration);
                }
            }
        }
        // Leaves the chronometer at 00:00 for the next recording.
        mRecorder.chronometer.stop();
        mRecorder.chronometerReset();
    }

    public void onRecordError(File audioFile,String error) {
        // Acts only while RECORDING. In any other state the call does nothing, and the file is not
        // deleted.
        if (recordingStatus.equals(status.RECORDING)){
            recordingStatus = status.IDLE;
            showIdleBtn();
            SoundPlayer.play(mContext, R.raw.record_error);
            plugin.getPluginIconView().getAnimation().cancel();
            plugin.getPluginIconView().clearAnimation();
            if (audioFile != null) {
                audioFile.delete();
            }

            if (mRecordViewListener != null) {
                // The toast appears only when a recordViewListener is set, and it uses the
                // application context from MqttChatA.
                Toast.makeText(MqttChatA.getInstance().getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showIdleBtn(){
        stopResumebtn.setImageResource(R.drawable.ic_mqttchat_record);
    }

    public void startRecording(){

        // Ignored unless IDLE, so a repeated call cannot start a second recorder.
        if (recordingStatus.equals(status.IDLE)){

            stopResumebtn.setImageResource(R.drawable.ic_mqttchat_record_running);
            SoundPlayer.play(mContext, R.raw.record_start);
            plugin.getPluginIconView().startAnimation(animBlink);
            // RECORDING is set before the file and recorder exist, because onRecordError below
            // only resets the UI from that state.
            recordingStatus = status.RECORDING;

            File recordsDir = new File(mRecorder.mContext.getFilesDir(), "/records");
            if (!recordsDir.exists()){
                recordsDir.mkdir();
            }
            String fileName = null;
            // The folder is checked again after mkdir, and mkdirs is tried as a second attempt. If
            // the folder still does not exist, the error is reported and fileName stays null.
            if (!recordsDir.exists() && !recordsDir.mkdirs() && mRecorder.mRecorderListener != null){
                ((recordView) mRecorder.mRecorderListener).onRecordError(null, "can not create record path !");
            }else{
                // The name is the folder, then "/_", then the current epoch milliseconds, then
                // ".wav", for example records/_12345.wav.
                fileName = recordsDir + "/_" + System.currentTimeMillis() + ".wav";
            }
            mRecorder.mFileName = fileName;

            if (fileName != null){
                mRecorder.mediaRecorder = new MediaRecorder();
                mRecorder.mediaRecorder.setOnErrorListener(mRecorder);
                try {
                    // MediaRecorder requires this order: source, then format, then encoder and its
                    // settings, then the output file, prepare and start. Calling out of order
                    // throws IllegalStateException.
                    mRecorder.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mRecorder.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mRecorder.mediaRecorder.setAudioChannels(1);
                    mRecorder.mediaRecorder.setAudioEncodingBitRate(128000);
                    mRecorder.mediaRecorder.setAudioSamplingRate(mRecorder.getValidSampleRates());
                    mRecorder.mediaRecorder.setOutputFile(mRecorder.mFileName);
                    // Minutes times 60000 gives milliseconds, so 2 becomes 120000. Reaching the
                    // limit calls recorder.onInfo.
                    mRecorder.mediaRecorder.setMaxDuration(mRecorder.Max_Record_Time_Minute * 60000);
                    mRecorder.mediaRecorder.setOnInfoListener(mRecorder);
                    mRecorder.mediaRecorder.prepare();
                    mRecorder.mediaRecorder.start();
                    // The chronometer is reset and started only after start succeeds, so a failed
                    // start never shows a running timer.
                    mRecorder.chronometerReset();
                    mRecorder.chronometer.start();
                } catch (IllegalStateException | IOException e) {
                    // The recorder is released, then onRecordError runs while the status is still
                    // RECORDING, so it resets the UI and deletes the file.
                    mRecorder.releaseMediaRecorder();
                    if (mRecorder.mRecorderListener != null){
                        ((recordView) mRecorder.mRecorderListener).onRecordError(new File(mRecorder.mFileName), e.getMessage());
                    }
                } catch (Exception e) {
                    // Any other exception is handled the same way, after its stack trace is
                    // logged.
                    e.printStackTrace();
                    mRecorder.releaseMediaRecorder();
                    if (mRecorder.mRecorderListener != null){
                        ((recordView) mRecorder.mRecorderListener).onRecordError(new File(mRecorder.mFileName), e.getMessage());
                    }
                }
            }else if (mRecorder.mRecorderListener != null){
                ((recordView) mRecorder.mRecorderListener).onRecordError(null, "Can not write on phone disk !");
            }
        }

    }
}
