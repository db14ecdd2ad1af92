package com.lanmeza.mqttchat.core.fcm;

/**
 * One part of a multipart FCM payload: the tag of its message, its number among the parts and
 * its text.
 */
public class FCMPart {
    private final int tag;
    private final int number;
    private final String content;

    public FCMPart(int tag, int number, String content) {
        this.tag = tag;
        this.number = number;
        this.content = content;
    }

    public int getTag() {
        return tag;
    }

    public int getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }
}
