/*
 * Sixteen prebuilt StickerIcon objects for one sticker group, codes 1 to 16, built once when the
 * class is first initialized.
 */
package com.lanmeza.mqttchat.plugins.stickers.sticker;

import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;

public class Marie {
    /**
     * Each code matches a key in StickersIconsHandler; a code added here without a map entry would
     * show the not-found drawable.
     */
    public static final StickerIcon[] DATA = new StickerIcon[] {
            StickerIcon.fromCode("marie_1"),
            StickerIcon.fromCode("marie_2"),
            StickerIcon.fromCode("marie_3"),
            StickerIcon.fromCode("marie_4"),
            StickerIcon.fromCode("marie_5"),
            StickerIcon.fromCode("marie_6"),
            StickerIcon.fromCode("marie_7"),
            StickerIcon.fromCode("marie_8"),
            StickerIcon.fromCode("marie_9"),
            StickerIcon.fromCode("marie_10"),
            StickerIcon.fromCode("marie_11"),
            StickerIcon.fromCode("marie_12"),
            StickerIcon.fromCode("marie_13"),
            StickerIcon.fromCode("marie_14"),
            StickerIcon.fromCode("marie_15"),
            StickerIcon.fromCode("marie_16"),
    };
}
