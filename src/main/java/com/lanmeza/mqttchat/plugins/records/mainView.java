/*
 * Holds the composer panel of the records plugin and swaps its single container, view, between a
 * recording view and a playback view. The record view is built lazily on first use. When a
 * recording completes, the container is cleared and a fresh play view is built for the file, which
 * is kept in recordFile so the owner can upload or delete it. When the play view reports playback
 * end, the file is deleted and the record view is shown again. mContext and view must be set
 * before showRecordView runs.
 */
package com.lanmeza.mqttchat.plugins.records;

import android.content.Context;
import android.view.ViewGroup;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.records.view.playView;
import com.lanmeza.mqttchat.plugins.records.view.recordView;

import java.io.File;

public class mainView {
    public  Context mContext;
    public ViewGroup view;
    public recordView mRecordView;

    public playView mPlayView;

    public File recordFile;

    public recordView getmRecordView() {
        if (mRecordView==null){
            mRecordView= new recordView(mContext);
            mRecordView.setmRecordViewListener(new recordView.recordViewListener() {
                @Override
                public void recordingComplete(File audioFile, String duration) {
                    // The container holds one child at a time, so the record view is removed
                    // before the play view is added.
                    view.removeAllViews();
                    initPlayView();
                    mPlayView.initPlayerFile(audioFile,duration);
                    mPlayView.showDeleteRecordBtn(true);
                    view.addView(mPlayView.view);
                    recordFile=audioFile;
                    // Only when a message activity is open, the send button is turned on under the
                    // pluginA.records_2 key so the stored file can be sent.
                    if(MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity()!=null){
                        MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity().requestMessageBtnOn(pluginA.records_2);
                    }
                }
            });
        }
        return mRecordView;
    }

    public void initPlayView(){
        mPlayView=new playView(mContext);
        mPlayView.setmPlayViewListener(new playView.playViewListener() {
            @Override
            public void onWavPlayEnd() {
                // The play view has deleted the record: back to recording.
                deleteRecordFile();
                showRecordView();
            }
        });
    }

    public void showRecordView(){
        view.removeAllViews();
        view.addView(getmRecordView().view);
    }

    public mainView(Context context){
        mContext=context;
    }

    public void deleteRecordFile(){
        if(recordFile!=null){
            recordFile.delete();
            recordFile=null;
        }
    }

}
