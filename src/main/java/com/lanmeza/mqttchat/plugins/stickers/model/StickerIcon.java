/*
 * Pairs a sticker code with its drawable id; fromCode resolves the id once through
 * StickersIconsHandler, and unknown codes get the not-found drawable.
 */
package com.lanmeza.mqttchat.plugins.stickers.model;

public class StickerIcon {

    public int icon;
    public String Code;

    public static StickerIcon  fromCode(String code){
        StickerIcon emoji = new StickerIcon();
        emoji.Code = code;
        emoji.icon = StickersIconsHandler.getStickerDrawable(code);
        return emoji;
    }
}
