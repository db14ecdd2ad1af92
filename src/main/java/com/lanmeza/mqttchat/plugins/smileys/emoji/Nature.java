package com.lanmeza.mqttchat.plugins.smileys.emoji;

import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;

/**
 * The emoji page of animals, plants and weather.
 */
public class Nature {
    public static final Emojicon[] DATA = new Emojicon[] {
            Emojicon.fromCodePoint(0x1f436),
            Emojicon.fromCodePoint(0x1f431),
            Emojicon.fromCodePoint(0x1f33b),
            Emojicon.fromChar((char) 0x2600),
    };
}
