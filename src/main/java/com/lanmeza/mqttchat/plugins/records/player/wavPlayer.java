/*
 * Wraps one MediaPlayer and keeps a wavPlayerView in step with it. initPlayerUrl or initPlayerFile
 * creates the player, sets its data source and binds the view. The first button click calls
 * prepareAsync, and onPrepared starts playback. From then on mUpdateTimeTask refreshes progress
 * and remaining time every 100 ms and reports them to the wavPlayerListener. Later clicks toggle
 * pause and resume. onCompletion and reset stop the updates and rebuild the view through
 * intMWavPlayerView. onError reloads the same source and sets the error flags that the view
 * binding reads; delete releases the player.
 */
package com.lanmeza.mqttchat.plugins.records.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class wavPlayer implements  MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener {

    /**
     * Null until an init method runs and again after delete; delete, reset and the view binding
     * dereference it, so an init method must come first.
     */
    public MediaPlayer mPlayer = null;
    /**
     * Set true only in onPrepared and back to false by each initAudioPlayer; guards every start,
     * pause, seek and getDuration.
     */
    public boolean isPrepared = false;
    /**
     * A no-argument Handler posts to the looper of the thread that built this object, so
     * mUpdateTimeTask runs there.
     */
    public Handler mHandler ;
    public wavPlayerListener mWavPlayerListener;
    public wavPlayerView mWavPlayerView;

    /**
     * Both durations are in milliseconds and are refreshed only by mUpdateTimeTask, so they stay 0
     * until playback has ticked once.
     */
    public long totalDuration;
    public long currentDuration;
    /**
     * Text shown as the length before preparation; the init methods replace the default "00:00".
     */
    public String duration;
    /**
     * Whole percentage 0 to 100 from getProgressPercentage; a value above 0 makes the view show
     * remaining time rather than full length.
     */
    public int PlayProgress=0;

    public  wavPlayer(Context context, wavPlayerView w){
        mHandler=new Handler();
        mWavPlayerView =w;
        duration="00:00";
    }

    /**
     * Sets the player up to stream the record at url; duration is shown until it is prepared.
     */
    public void initPlayerUrl(String url, String duration) {
        mPlayer = new MediaPlayer();
        // The source is remembered, along with playLocalFile, so that onError can load the same
        // URL again.
        this.url = url;
        this.duration = duration;
        playLocalFile = false;
        initAudioPlayer(url);
        // Runs after initAudioPlayer, which has reset isPrepared to false, so the view shows the
        // passed duration and a play button.
        intMWavPlayerView();
    }

    /**
     * Sets the player up to play a local file, such as a record not sent yet.
     */
    public void initPlayerFile(File file, String duration) {
        mPlayer = new MediaPlayer();
        audioFile = file;
        this.duration = duration;
        playLocalFile = true;
        initAudioPlayer(file);
        intMWavPlayerView();
    }

    public void setmWavPlayerListener(wavPlayerListener mWavPlayerListener) {
        this.mWavPlayerListener = mWavPlayerListener;
    }

    public wavPlayerView getmWavPlayerView() {
        return mWavPlayerView;
    }

    public void setmWavPlayerView(wavPlayerView mWavPlayerView) {
        this.mWavPlayerView = mWavPlayerView;
    }

    public void delete(){

        // Progress callbacks are pending only while playing, since pause, completion and errors
        // remove them, so they are removed only in this branch.
        if(isPrepared){
            if (isPrepared && mPlayer.isPlaying()) {
                stopPlayerProgress();
                mPlayer.stop();
            }

        }
        // After release the object cannot be reused until an init method creates a new
        // MediaPlayer.
        mPlayer.release();
        mPlayer=null;
        audioFile=null;
        PlayProgress=0;
        url=null;
    }

    public final void initAudioPlayer(File file) {
        // A null file leaves the player and isPrepared as they were.
        if(file==null){
            return;
        }
        try{
            isPrepared = false;
            // reset returns the MediaPlayer to its idle state, so setDataSource is allowed even
            // after an earlier source or an error.
            mPlayer.reset();
            mPlayer.setDataSource(file.getPath());
            // No prepared listener is set here; the click handler attaches it when it starts
            // preparation.
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);

        } catch (IOException e) {
            // Errors raised during init are dropped if setmWavPlayerListener has not been called
            // yet.
            if(mWavPlayerListener!=null){
                mWavPlayerListener.onError(e.getMessage());
            }
        }

    }

    public final void initAudioPlayer(String filePath) {
        try{
            isPrepared = false;
            mPlayer.reset();
            mPlayer.setDataSource(filePath);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);

        } catch (IOException e) {
            if(mWavPlayerListener!=null){
                mWavPlayerListener.onError(e.getMessage());
            }
        }

    }

    /**
     * True between the click that calls prepareAsync and onPrepared, so rebinding a view during
     * that time shows the spinner rather than the button.
     */
    public boolean preparingState =false;

    /**
     * Redraws the bound view from the player's state; it is called on init, reset and completion,
     * and after setmWavPlayerView it can fill a different view.
     */
    public final void intMWavPlayerView(){

        mWavPlayerView.setProgress(0);
        mWavPlayerView.getWavPlayerButton().setVisibility(View.VISIBLE);
        mWavPlayerView.playProgressBar.setVisibility(View.GONE);
        mWavPlayerView.wavErrorButton.setVisibility(View.GONE);
        mWavPlayerView.invalidate();
        // error is set only by onError and is never cleared here, so from then on every binding
        // shows the error and installs no click handler.
        if(error){
            mWavPlayerView.showError(errorTxt);
        }else {
            if(preparingState){
                mWavPlayerView.getWavPlayerButton().setVisibility(View.GONE);
                mWavPlayerView.playProgressBar.setVisibility(View.VISIBLE);
            }else {
                mWavPlayerView.getWavPlayerButton().setVisibility(View.VISIBLE);
                mWavPlayerView.playProgressBar.setVisibility(View.GONE);
            }
            if(isPrepared && mPlayer.isPlaying()){
                mWavPlayerView.showButtonPause();
            }else{
                mWavPlayerView.showButtonPlay();
            }
            if(PlayProgress>0){
                mWavPlayerView.setProgress(PlayProgress);
                // Example: totalDuration 65000 and currentDuration 5000 give 60000 ms left, shown
                // as "1:00".
                mWavPlayerView.getWavPlayerDuration().setText(milliSecondsToTimer(totalDuration-currentDuration));
            }else{
                mWavPlayerView.setProgress(0);
                // Before preparation the duration string given to the init method is shown in
                // place of the player's own length.
                mWavPlayerView.getWavPlayerDuration().setText(isPrepared ? milliSecondsToTimer(mPlayer.getDuration()): duration);
            }

            // Each binding replaces the button's listener, so only the latest binding handles
            // clicks.
            mWavPlayerView.getWavPlayerButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isPrepared){
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                            stopPlayerProgress();
                            if(mWavPlayerListener!=null){
                                // Receives the total length sampled by the last progress tick,
                                // cast to int.
                                mWavPlayerListener.onPause((int) totalDuration);
                            }
                            if(mWavPlayerView!=null){

                                mWavPlayerView.showButtonPlay();
                            }

                        }else{
                            mPlayer.start();
                            // Restarts the 100 ms updates that the pause branch removed.
                            mHandler. postDelayed(mUpdateTimeTask,100);
                            if(mWavPlayerListener!=null){
                                mWavPlayerListener.onPlay((int) totalDuration);
                            }
                            if(mWavPlayerView!=null){
                                mWavPlayerView.showButtonPause();
                            }
                        }

                    } else{
                        // One click both loads and plays, because onPrepared starts playback.
                        preparingState =true;
                        try {
                            mPlayer.prepareAsync();
                            // The spinner is shown only if prepareAsync did not throw.
                            mWavPlayerView.getWavPlayerButton().setVisibility(View.GONE);
                            mWavPlayerView.playProgressBar.setVisibility(View.VISIBLE);

                            mPlayer.setOnPreparedListener(wavPlayer.this);
                        } catch (Exception e) {
                            // If preparation fails at once, the flag is cleared so that the next
                            // binding shows the button again.
                            preparingState =false;
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
    /**
     * Does nothing until the player is prepared; otherwise it rewinds to the start, clears
     * progress and redraws.
     */
    public void reset(){
        if(isPrepared){
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    stopPlayerProgress();
                }
            mPlayer.seekTo(0);
            PlayProgress=0;
            if(mWavPlayerView!=null){
                intMWavPlayerView();
            }
        }
    }
    /**
     * With PlayProgress 0 and the player stopped, the redraw shows the play button and the full
     * length.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayerProgress();
        PlayProgress=0;
        if(mWavPlayerListener!=null){
            mWavPlayerListener.onComplete();
        }
        if(mWavPlayerView!=null){
            intMWavPlayerView();
        }
   }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparingState=false;
        isPrepared=true;
        // Starts from zero so that the first tick, not an earlier value, sets the bar.
        PlayProgress=0;
        mPlayer.start();
        mHandler. postDelayed(mUpdateTimeTask,100);
        if(mWavPlayerView!=null){
            mWavPlayerView.getWavPlayerButton().setVisibility(View.VISIBLE);
            mWavPlayerView.playProgressBar.setVisibility(View.GONE);
            // Replaces the duration string passed to init with the real length.
            mWavPlayerView.getWavPlayerDuration().setText(milliSecondsToTimer(mPlayer.getDuration()));
            mWavPlayerView.showButtonPause();
        }
        if(mWavPlayerListener!=null){
            // Uses mp.getDuration() because totalDuration is not filled until the first tick.
            mWavPlayerListener.onPlay(mp.getDuration());
        }
    }
    public final void stopPlayerProgress() {
        // Has no effect when no callback is pending.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    // Refreshes progress and remaining time every 100 ms while playing
    public Runnable mUpdateTimeTask= new Runnable() {
        public void run() {
            totalDuration =mPlayer.getDuration();
            currentDuration =mPlayer.getCurrentPosition();
            // Example: 5500 ms of 65000 ms gives 5 of 65 whole seconds, which is 7 percent.
            PlayProgress=(int) (getProgressPercentage(currentDuration, totalDuration));
            if(mWavPlayerListener!=null){
                mWavPlayerListener.onProgressListener(PlayProgress,currentDuration);
            }
            if(mWavPlayerView!=null){
                mWavPlayerView.setProgress(PlayProgress);
                TextView time = mWavPlayerView.getWavPlayerDuration();
                time.setText(milliSecondsToTimer(totalDuration-currentDuration));
            }
            mHandler.postDelayed(this, 100);
        }
    };
    /**
     * Minutes are not zero-padded; for example 65000 gives "1:05" and 3725000 gives hours 1,
     * minutes 2, seconds 5, which is "1:2:05".
     */
    public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        //      return timer string
        return finalTimerString;
    }
    public int getProgressPercentage(long currentDuration, long totalDuration){
        // Both values are cut to whole seconds first, so progress moves in one-second steps. For a
        // clip under one second both are 0, and 0/0 is NaN, which intValue turns into 0.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        Double percentage =(((double) currentSeconds) / totalSeconds) * 100;
        return percentage.intValue();
    }
    /**
     * These are the sources that onError loads again; delete clears them.
     */
    public File audioFile;
    public String url;
    public boolean playLocalFile =false;


    /**
     * These are read by intMWavPlayerView to keep showing the error after later redraws.
     */
    public boolean error =false;
    public String errorTxt ="";
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

            String txtError="";
            // The message is built for the listener and for the view's error toast.
                switch (i1){
                    case MediaPlayer.MEDIA_ERROR_IO:
                        txtError="IO media error";
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        txtError="media error, malformed";
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        txtError="unsupported media content";
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        txtError="media timeout error";
                        break;
                    default:
                        txtError="unknown playback error";
                        break;
                }
                if(mWavPlayerListener!=null){
                    mWavPlayerListener.onError(txtError);
                }
            /*after error we have to reset Player*/
            stopPlayerProgress();
            PlayProgress=0;
            if(playLocalFile){
                // Loading the source again puts the player back in the idle state with isPrepared
                // false, so it must be prepared again before it can play.
                initAudioPlayer(audioFile);
            }else{
                initAudioPlayer(url);
            }
            if(mWavPlayerView!=null){
                mWavPlayerView.showError(txtError);
            }
        // preparingState is not cleared, but because error is now set, intMWavPlayerView never
        // reaches the branch that reads it.
        error =true;
        errorTxt =txtError;
        return true;
    }
}
