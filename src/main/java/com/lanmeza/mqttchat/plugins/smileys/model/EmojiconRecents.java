package com.lanmeza.mqttchat.plugins.smileys.model;

import android.content.Context;

public interface EmojiconRecents {

    void addRecentEmoji(Context context, Emojicon emojicon);
}
