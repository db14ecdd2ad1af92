/*
 * Twenty-seven prebuilt StickerIcon objects for one sticker group, in code order 1 to 27. The
 * array is filled once at class initialization, and each icon's drawable id is looked up at that
 * moment through StickersIconsHandler.
 */
package com.lanmeza.mqttchat.plugins.stickers.sticker;

import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;

public class Meep {
    /**
     * For instance, "meep_12" resolves to R.drawable.meep_12. The map holds these codes only up to
     * 27, so extending this list also needs a new map entry and drawable.
     */
    public static final StickerIcon[] DATA = new StickerIcon[] {
            StickerIcon.fromCode("meep_1"),
            StickerIcon.fromCode("meep_2"),
            StickerIcon.fromCode("meep_3"),
            StickerIcon.fromCode("meep_4"),
            StickerIcon.fromCode("meep_5"),
            StickerIcon.fromCode("meep_6"),
            StickerIcon.fromCode("meep_7"),
            StickerIcon.fromCode("meep_8"),
            StickerIcon.fromCode("meep_9"),
            StickerIcon.fromCode("meep_10"),
            StickerIcon.fromCode("meep_11"),
            StickerIcon.fromCode("meep_12"),
            StickerIcon.fromCode("meep_13"),
            StickerIcon.fromCode("meep_14"),
            StickerIcon.fromCode("meep_15"),
            StickerIcon.fromCode("meep_16"),
            StickerIcon.fromCode("meep_17"),
            StickerIcon.fromCode("meep_18"),
            StickerIcon.fromCode("meep_19"),
            StickerIcon.fromCode("meep_20"),
            StickerIcon.fromCode("meep_21"),
            StickerIcon.fromCode("meep_22"),
            StickerIcon.fromCode("meep_23"),
            StickerIcon.fromCode("meep_24"),
            StickerIcon.fromCode("meep_25"),
            StickerIcon.fromCode("meep_26"),
            StickerIcon.fromCode("meep_27"),
    };
}
