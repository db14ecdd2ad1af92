package com.lanmeza.mqttchat.plugins.records.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.records.R;
import com.lanmeza.mqttchat.plugins.records.player.wavPlayer;
import com.lanmeza.mqttchat.plugins.records.player.wavPlayerView;

import java.io.File;

/**
 * Shows a finished recording with a player, an upload progress bar and a delete button.
 */
public class playView {

    public Context mContext;
    public View view;
    public wavPlayer mWavPlayer;
    public File audioFile;
    public ImageButton deleteRecord;
    public ProgressBar uploadProgressBar;

    public playViewListener mPlayViewListener;
    public interface playViewListener{
        void onWavPlayEnd();
    }

    public playView(Context context ) {
        this.mContext = context;
        create();
    }

    public void create() {
        LayoutInflater cameraRecordView = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view =  cameraRecordView.inflate(R.layout.mqttchat_play_view_layout, null,false);

        uploadProgressBar = view.findViewById(R.id.uploadProgress);

        wavPlayerView wavPlayerView = view.findViewById(R.id.wavPlayer);

        mWavPlayer = new wavPlayer(mContext,wavPlayerView);

        deleteRecord = view.findViewById(R.id.removeRecord);
        deleteRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Both the player state and the file are deleted, so audioFile must be set before
                // the button can be clicked.
                mWavPlayer.delete();
                audioFile.delete();
                if (mPlayViewListener != null){
                    // The message button is only switched off when a listener is set and the
                    // message activity exists.
                    if (MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity() != null) {
                        MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity()
                                .requestMessageBtnOff(pluginA.records_2);
                    }
                    mPlayViewListener.onWavPlayEnd();
                }
            }
        });



    }


    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void showDeleteRecordBtn(boolean show){
        if (show){
            deleteRecord.setVisibility(View.VISIBLE);
        }else{
            deleteRecord.setVisibility(View.GONE);
        }
    }
}
