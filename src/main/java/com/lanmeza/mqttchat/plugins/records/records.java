package com.lanmeza.mqttchat.plugins.records;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.records.listeners.recordsListener;
import com.lanmeza.mqttchat.plugins.records.models.recordRenderItem;
import com.lanmeza.mqttchat.plugins.records.player.wavPlayer;
import com.lanmeza.mqttchat.plugins.records.player.wavPlayerListener;
import com.lanmeza.mqttchat.plugins.records.player.wavPlayerView;
import com.lanmeza.mqttchat.plugins.records.view.recordView;
import com.lanmeza.mqttchat.tools.uploader.Record;
import com.lanmeza.mqttchat.tools.uploader.mediaFile;
import com.lanmeza.mqttchat.tools.uploader.uploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The records plugin class :
 * records, uploads and plays audio messages.
 * The upload authorisation can be customised with a custom EventsCallbacks set by using {@code setEventsCallbacks},
 * and a listener notified of sent records can be set by using {@code setRecordsListener} method
 */
public class records extends pluginA {
    private Context mContext;
    private mainView mMainView;
    private uploader mUploader;
    private int RECORD_TIME_LIMIT;

    private EventsCallbacks mEventsCallbacks;

    public EventsCallbacks getEventsCallbacks() {
        return mEventsCallbacks;
    }

    public void setEventsCallbacks(EventsCallbacks eventsCallbacks) {
        mEventsCallbacks = eventsCallbacks;
    }

    public int getRECORD_TIME_LIMIT() {
        return RECORD_TIME_LIMIT;
    }

    /**
     * Values outside 0 to 10 are ignored, so the previous limit stays in place. The constructor
     * sets it to 1.
     */
    public void setRECORD_TIME_LIMIT(int RECORD_TIME_LIMIT) {
        if(RECORD_TIME_LIMIT>=0 && RECORD_TIME_LIMIT<=10)
            this.RECORD_TIME_LIMIT = RECORD_TIME_LIMIT;
    }

    private recordsListener recordsListener;

    public com.lanmeza.mqttchat.plugins.records.listeners.recordsListener getRecordsListener() {
        return recordsListener;
    }

    public void setRecordsListener(recordsListener recordsListener) {
        this.recordsListener = recordsListener;
    }

    public records(Context context, String name, String description, boolean enable, int icon, int order) {
        super(context, name, description, enable, icon, order);
        mContext=context;
        RECORD_TIME_LIMIT=1;
        mUploader=new uploader(mContext);
        mEventsCallbacks = new EventsCallbacks();
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onMqttConnect() {

    }

    @Override
    public void onMqttReconnect() {

    }

    @Override
    public void onMqttLost() {

    }

    @Override
    public void onSendMessageButtonCLicked() {
        // Nothing happens unless a finished recording is waiting. recordFile is set when recording
        // completes and cleared after an upload or a cancel.
        if(mMainView.recordFile!=null){
            final Record mRecord=new Record(mMainView.recordFile.getAbsolutePath());
            // The upload is authorised first. OK starts the upload, and Cancel discards the
            // recording without uploading.
            getEventsCallbacks().onUploadingRecord(getMessageActivity().getToUserId(), mRecord, new AuthorisationCallback() {
                @Override
                public void OK() {
                    // The listener is attached before uploadRecord is called, so progress and
                    // completion reach the play view.
                    mRecord.setmUploadListener(new mediaFile.uploadListener() {
                        @Override
                        public void onUploadStart() {

                        }

                        @Override
                        public void onUploadProgress(int Progress) {
                            mMainView.mPlayView.uploadProgressBar.setProgress(Progress);
                        }

                        @Override
                        public void onUploadComplete(Bundle data) {
                            // This order stops the player, removes the local file, returns to the
                            // record view, and only then sends the message built from the upload
                            // result.
                            mMainView.mPlayView.mWavPlayer.delete();
                            mMainView.deleteRecordFile();
                            mMainView.showRecordView();
                            sendRecordMessage(data);
                        }

                        @Override
                        public void onUploadError(String error) {
                            // On error the recording is kept. The delete button comes back and
                            // progress is reset, so the user can send again or discard it.
                            alertBox(mContext.getResources().getString(R.string.mqttchat_upload_record_error),error,getMessageActivity());
                            mMainView.mPlayView.showDeleteRecordBtn(true);
                            mMainView.mPlayView.uploadProgressBar.setProgress(0);
                        }
                    });
                    mUploader.uploadRecord(mRecord, new uploader.uploaderListener() {
                        @Override
                        public void onUploaderUploadStart() {
                            // While the upload runs, the send button is disabled, this plugin's
                            // claim on it is withdrawn, and the delete button is hidden.
                            getMessageActivity().getSendMessageBtn().setEnabled(false);
                            getMessageActivity().requestMessageBtnOff(getName());
                            mMainView.mPlayView.showDeleteRecordBtn(false);
                        }

                        @Override
                        public void onUploaderUploadEnd() {
                            // The send button is re-enabled when the upload ends, whatever the
                            // result.
                            getMessageActivity().getSendMessageBtn().setEnabled(true);
                        }

                    });
                }

                @Override
                public void Cancel(String message) {
                    // The screen is told the reason before the recording is discarded and the
                    // record view shown again.
                    if(getMessageActivity()!=null)
                        getMessageActivity().onNotAuthorisedMessage(getMessageActivity().getToUserId(), "", message);
                    mMainView.mPlayView.mWavPlayer.delete();
                    mMainView.deleteRecordFile();
                    getMessageActivity().requestMessageBtnOff(getName());
                    mMainView.showRecordView();
                }
            });
        }
    }

    @Override
    public void onCLose() {

    }

    /**
     * This request code must match the one used when asking for the recording permissions.
     */
    public static int MULTIPLE_PERMISSION = 101;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==MULTIPLE_PERMISSION){
            // Both permissions start as granted, so one missing from the result arrays counts as
            // granted. Only results that are actually returned override them.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO,PackageManager.PERMISSION_GRANTED);
            // An empty result, as when the request is interrupted, does nothing and shows no
            // message.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // Recording starts only when both storage and audio permissions are granted.
                    mMainView.getmRecordView().startRecording();
                } else {
                    Toast.makeText(getContext(), mContext.getResources().getString(R.string.mqttchat_error_recording_permission), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void init() {
        // The players and views lists are created here, so render and onDestroy rely on init
        // having run first.
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.mqttchat_records_main_view, null, false);
        mMainView=new mainView(mContext);
        mMainView.view=view.findViewById(R.id.recordsMainView);
        players=new ArrayList<>();
        recordsViews=new ArrayList<>();
    }


    @Override
    public View getRootView() {
        return mMainView.view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMainView.showRecordView();
    }

    private wavPlayer curPlayer;
    public List<recordRenderItem> players;
    private List<View> recordsViews;

    /**
     * Returns the first pooled view that is not attached to a parent, or null when all of them are
     * in use.
     */
    private View getFreeRecordView(){
        View view=null;
        if(recordsViews.size()>0){
            for (View v : recordsViews) {
                if(v.getParent()==null){
                    view=v;
                    break;
                }
            }
        }
        return view;
    }

    @Override
    public View render(LinearLayout recyclerView, View alternoView, Message message, int position) {
        View view=getFreeRecordView();
        if(view==null){
            LayoutInflater li = (LayoutInflater) recyclerView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.mqttchat_record_render, recyclerView, false);
            // The tag is the view's index in the pool. It stays unique because the pool only grows
            // until onDestroy clears it.
            view.setTag(recordsViews.size());
            recordsViews.add(view);
        }
        LinearLayout recordLayout=(LinearLayout) view.findViewById(R.id.recordMainLayout);
        setAlignment(recordLayout, message.getFrom());

        wavPlayerView mwavPlayerView=(wavPlayerView) view.findViewById(R.id.wavPlayer);
        // The player view copies the row's tag so detachWavPlayerView can find any player still
        // holding this recycled view.
        mwavPlayerView.setTag(view.getTag());
        boolean outgoing=(message.getFrom() == com.lanmeza.mqttchat.core.MqttChatA.getInstance().getLoggedUser().getUserId());
        mwavPlayerView.setLayoutColor(getContext().getResources().getColor(outgoing?R.color.mqttchat_playerColorOut:R.color.mqttchat_playerColorIn));
        Drawable drawable;
        if(outgoing){
            // Positions 1, 2 and 3 pick the top, middle and end drawables. Any other value uses
            // the plain one.
            if(position==1)
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_out_top);
            else if(position==2)
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_out_middle);
            else if(position==3)
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_out_end);
            else
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_out);

        }else{
            if(position==1)
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_in_top);
            else if(position==2)
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_in_middle);
            else if(position==3)
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_in_end);
            else
                drawable=getContext().getResources().getDrawable(R.drawable.mqttchat_wav_custom_progressbar_in);
        }
        mwavPlayerView.setProgressDrawable(drawable);
        // Before the view is bound to this message, any player still holding it lets go, so
        // another message's player no longer drives it.
        detachWavPlayerView(mwavPlayerView.getTag().toString());
        // Players are kept per message id across re-renders. A new one is made only the first
        // time; later renders give the existing player the new view.
        curPlayer=getPlayerByID(message.getId());
        if(curPlayer==null){
            curPlayer=new wavPlayer(getContext(),mwavPlayerView);
            // The player is set up from the message text and its first parameter.
            curPlayer.initPlayerUrl(message.getMessage(),message.getParameter1());
            curPlayer.setmWavPlayerListener(new wavPlayerListener() {
                @Override
                public void onPlay(int totalDuration) {

                }

                @Override
                public void onPause(int totalDuration) {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onProgressListener(int progres, long currentMilliSec) {

                }

                @Override
                public void onComplete() {

                }
            });
            players.add(new recordRenderItem(message.getId(), curPlayer));
        }else{
            curPlayer.setmWavPlayerView(mwavPlayerView);
            curPlayer.intMWavPlayerView();
        }
        return view;
    }

    /**
     * Every player whose view carries this tag has its view cleared. Players without a view are
     * skipped.
     */
    private void detachWavPlayerView(String viewTag){

        if(players.size()>0){
            for (recordRenderItem player : players) {
                LinearLayout linearLayout=player.player.getmWavPlayerView();
                if(linearLayout!=null){
                    if (linearLayout.getTag().toString().equals(viewTag)) {
                        player.player.setmWavPlayerView(null);
                    }
                }
            }
        }

    }

    /**
     * Linear search by message id. Returns null when no player exists for it.
     */
    public wavPlayer getPlayerByID(int messageID){
        wavPlayer wavPlayer=null;
        if(players.size()>0){
            for (recordRenderItem player : players) {
                if(player.messageId==messageID){
                    wavPlayer=player.player;
                    break;
                }
            }
        }
        return  wavPlayer;
    }

    @Override
    public SpannableStringBuilder preview(int recyclerViewPosition, Message message) {
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        // The preview text depends only on whether the logged user sent the message.
        spannableStringBuilder.append(message.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId()?getContext().getResources().getString(R.string.mqttchat_send_record_out):getContext().getResources().getString(R.string.mqttchat_send_record_in));
        return spannableStringBuilder;
    }

    @Override
    public View render(LinearLayout recyclerView, Message message, int recyclerViewPosition) {
        // The alternative view is not used; null is passed on.
        return render(recyclerView,null,message ,recyclerViewPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only views still attached to the container are torn down. A recording in progress is
        // stopped before its view is removed.
        if(mMainView.mRecordView!=null && mMainView.mRecordView.view.getParent()==mMainView.view){
            if(mMainView.mRecordView.recordingStatus==recordView.status.RECORDING){
                mMainView.mRecordView.stopRecording();
            }
            mMainView.view.removeView(mMainView.mRecordView.view);
        }
        if(mMainView.mPlayView!=null && mMainView.mPlayView.view.getParent()==mMainView.view){
            // The preview player is deleted only while playing, but the recorded file is deleted
            // either way.
            if(mMainView.mPlayView.mWavPlayer.mPlayer.isPlaying()){
                mMainView.mPlayView.mWavPlayer.delete();
            }
            mMainView.deleteRecordFile();
            mMainView.recordFile=null;
            mMainView.view.removeView(mMainView.mPlayView.view);
        }
        // Every message player is released and both lists are emptied, so the next render inflates
        // fresh views.
        if(players.size()>0){
            for (recordRenderItem player : players) {
                player.player.delete();
            }
            players.clear();
            recordsViews.clear();
        }
    }


    private void sendRecordMessage(Bundle data){
        // A missing "duration" key gives 0 from Bundle.getLong. The value is in milliseconds, as
        // it is passed to milliSecondsToTimer.
        final String url=data.getString("url");
        final Long duration=data.getLong("duration");
        Message message=addMessage(getMessageActivity().getToUserId(), url, wavPlayer.milliSecondsToTimer(duration));
        sendMessage(message, new CallbackListener() {
            @Override
            public void onSuccess(Object data) {
                // The listener hears about a record only after the message has been sent.
                if(getRecordsListener()!=null){
                    getRecordsListener().onMqttchatSendRecord(getMessageActivity().getToUserId(), wavPlayer.milliSecondsToTimer(duration), url);
                }
            }

            @Override
            public void onError(String error) {
                onError(error);
            }
        });

    }
}
