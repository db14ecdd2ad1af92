package com.lanmeza.mqttchat.plugins.smileys.emoji;

import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;

/**
 * The emoji page of places and travel.
 */
public class Places {
    public static final Emojicon[] DATA = new Emojicon[] {
            Emojicon.fromCodePoint(0x1f3e0),
            Emojicon.fromCodePoint(0x1f697),
            Emojicon.fromChar((char) 0x2708),
            Emojicon.fromCodePoint(0x1f30d),
    };
}
