/*
 * Fourteen prebuilt StickerIcon objects for one sticker group, codes 1 to 14, built once when the
 * class is first initialized.
 */
package com.lanmeza.mqttchat.plugins.stickers.sticker;

import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;

public class Lovebigli {
    /**
     * Each code here has a matching key in StickersIconsHandler, so none of these icons falls back
     * to the not-found drawable.
     */
    public static final StickerIcon[] DATA = new StickerIcon[] {
            StickerIcon.fromCode("lovebigli_1"),
            StickerIcon.fromCode("lovebigli_2"),
            StickerIcon.fromCode("lovebigli_3"),
            StickerIcon.fromCode("lovebigli_4"),
            StickerIcon.fromCode("lovebigli_5"),
            StickerIcon.fromCode("lovebigli_6"),
            StickerIcon.fromCode("lovebigli_7"),
            StickerIcon.fromCode("lovebigli_8"),
            StickerIcon.fromCode("lovebigli_9"),
            StickerIcon.fromCode("lovebigli_10"),
            StickerIcon.fromCode("lovebigli_11"),
            StickerIcon.fromCode("lovebigli_12"),
            StickerIcon.fromCode("lovebigli_13"),
            StickerIcon.fromCode("lovebigli_14"),
    };
}
