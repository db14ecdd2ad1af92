package com.lanmeza.mqttchat.plugins.smileys.emoji;

import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;

/**
 * The emoji page of things.
 */
public class Objects {
    public static final Emojicon[] DATA = new Emojicon[] {
            Emojicon.fromCodePoint(0x1f381),
            Emojicon.fromCodePoint(0x1f4f7),
            Emojicon.fromCodePoint(0x1f3b5),
            Emojicon.fromChar((char) 0x260e),
    };
}
