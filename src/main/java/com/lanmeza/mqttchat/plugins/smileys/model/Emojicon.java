package com.lanmeza.mqttchat.plugins.smileys.model;

/**
 * One emoji: its text and the code that keys it in EmojiconHandler's maps.
 */
public class Emojicon {

    public int drawable;
    public String emoji;

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon emoji = new Emojicon();
        emoji.emoji = new String(Character.toChars(codePoint));
        emoji.drawable = codePoint;
        return emoji;
    }

    public static Emojicon fromChar(char ch) {
        Emojicon emoji = new Emojicon();
        emoji.emoji = Character.toString(ch);
        emoji.drawable = ch;
        return emoji;
    }
}
