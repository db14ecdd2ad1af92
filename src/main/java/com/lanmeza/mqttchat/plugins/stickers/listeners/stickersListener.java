/*
 * Callback taking a sticker's int icon and a text string to send.
 */
package com.lanmeza.mqttchat.plugins.stickers.listeners;

public interface stickersListener {
    void onMqttchatSendSticker(int icon,String text);
}
