package com.lanmeza.mqttchat.plugins.smileys.emoji;

import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;

/**
 * The emoji page of the faces.
 */
public class People {
    public static final Emojicon[] DATA = new Emojicon[] {
            Emojicon.fromCodePoint(0x1f600),
            Emojicon.fromCodePoint(0x1f602),
            Emojicon.fromCodePoint(0x1f60d),
            Emojicon.fromCodePoint(0x1f622),
    };
}
