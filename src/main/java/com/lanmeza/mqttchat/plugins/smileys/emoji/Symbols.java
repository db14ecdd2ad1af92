package com.lanmeza.mqttchat.plugins.smileys.emoji;

import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;

/**
 * The emoji page of signs.
 */
public class Symbols {
    public static final Emojicon[] DATA = new Emojicon[] {
            Emojicon.fromChar((char) 0x2764),
            Emojicon.fromCodePoint(0x1f44d),
            Emojicon.fromChar((char) 0x2705),
            Emojicon.fromChar((char) 0x274c),
    };
}
