/*
 * Lists the 28 stickers of one group as prebuilt StickerIcon objects, in code order 1 to 28. The
 * array is filled once, when the class is first initialized, and each element's drawable id is
 * resolved at that moment through StickersIconsHandler.
 */
package com.lanmeza.mqttchat.plugins.stickers.sticker;

import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;

public class Doraemon {
    /**
     * The codes keep the "droemon_" spelling used as map keys. A differently spelled code would
     * still build an icon, but with the not-found drawable. The array reference is final; its
     * slots and the icons in them are not.
     */
    public static final StickerIcon[] DATA = new StickerIcon[] {
            StickerIcon.fromCode("droemon_1"),
            StickerIcon.fromCode("droemon_2"),
            StickerIcon.fromCode("droemon_3"),
            StickerIcon.fromCode("droemon_4"),
            StickerIcon.fromCode("droemon_5"),
            StickerIcon.fromCode("droemon_6"),
            StickerIcon.fromCode("droemon_7"),
            StickerIcon.fromCode("droemon_8"),
            StickerIcon.fromCode("droemon_9"),
            StickerIcon.fromCode("droemon_10"),
            StickerIcon.fromCode("droemon_11"),
            StickerIcon.fromCode("droemon_12"),
            StickerIcon.fromCode("droemon_13"),
            StickerIcon.fromCode("droemon_14"),
            StickerIcon.fromCode("droemon_15"),
            StickerIcon.fromCode("droemon_16"),
            StickerIcon.fromCode("droemon_17"),
            StickerIcon.fromCode("droemon_18"),
            StickerIcon.fromCode("droemon_19"),
            StickerIcon.fromCode("droemon_20"),
            StickerIcon.fromCode("droemon_21"),
            StickerIcon.fromCode("droemon_22"),
            StickerIcon.fromCode("droemon_23"),
            StickerIcon.fromCode("droemon_24"),
            StickerIcon.fromCode("droemon_25"),
            StickerIcon.fromCode("droemon_26"),
            StickerIcon.fromCode("droemon_27"),
            StickerIcon.fromCode("droemon_28"),
    };
}
