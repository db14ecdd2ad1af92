/*
 * Holds an integer message id together with a wavPlayer instance; both public fields are set by
 * the constructor.
 */
package com.lanmeza.mqttchat.plugins.records.models;

import com.lanmeza.mqttchat.plugins.records.player.wavPlayer;

public class recordRenderItem {
    public int messageId;
    public wavPlayer player;
    public recordRenderItem(int id,wavPlayer p){
        this.messageId=id;
        this.player=p;
    }
}
