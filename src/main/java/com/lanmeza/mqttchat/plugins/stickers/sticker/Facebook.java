/*
 * Seven prebuilt StickerIcon objects for one sticker group, codes 1 to 7, each resolved to its
 * drawable once at class initialization.
 */
package com.lanmeza.mqttchat.plugins.stickers.sticker;

import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;

public class Facebook {
    public static final StickerIcon[] DATA = new StickerIcon[] {
            StickerIcon.fromCode("facebook_1"),
            StickerIcon.fromCode("facebook_2"),
            StickerIcon.fromCode("facebook_3"),
            StickerIcon.fromCode("facebook_4"),
            StickerIcon.fromCode("facebook_5"),
            StickerIcon.fromCode("facebook_6"),
            StickerIcon.fromCode("facebook_7"),
    };
}
