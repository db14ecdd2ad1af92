/*
 * Holds a static table from sticker code strings to drawable resource ids and answers lookups
 * against it, falling back to the "sticker_notfound" drawable for codes it lacks. The table is
 * filled in a static initializer, which Java runs before the first call to getStickerDrawable. As
 * a result, the sticker group arrays built through StickerIcon.fromCode see the complete map. Each
 * group's codes here must match the strings those arrays pass in, or their icons get the fallback
 * drawable.
 */
package com.lanmeza.mqttchat.plugins.stickers.model;

import com.lanmeza.mqttchat.plugins.stickers.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class that maps sticker codes to drawable resources
 */
public final class StickersIconsHandler {
    
    /**
     * Public and mutable, so entries added or removed at runtime change every later lookup,
     * including the one for the fallback key.
     */
    public static Map<String, Integer> sStickersMap;
    
    static {
        // No null key is ever put, so a null code fails containsKey and is treated like any
        // unknown code.
        sStickersMap = new HashMap<>();
        // Fallback entry: getStickerDrawable reads this key for every unknown code, so it must
        // stay in the map.
        sStickersMap.put("sticker_notfound",R.drawable.sticker_notfound);
        // First group: seven codes numbered 1 to 7, each mapped to the drawable resource of the
        // same name.
        sStickersMap.put("facebook_1",R.drawable.facebook_1);
        sStickersMap.put("facebook_2",R.drawable.facebook_2);
        sStickersMap.put("facebook_3",R.drawable.facebook_3);
        sStickersMap.put("facebook_4",R.drawable.facebook_4);
        sStickersMap.put("facebook_5",R.drawable.facebook_5);
        sStickersMap.put("facebook_6",R.drawable.facebook_6);
        sStickersMap.put("facebook_7",R.drawable.facebook_7);
        // Next group: 27 codes numbered 1 to 27, again each mapped to the drawable of the same
        // name.
        sStickersMap.put("meep_1",R.drawable.meep_1);
        sStickersMap.put("meep_2",R.drawable.meep_2);
        sStickersMap.put("meep_3",R.drawable.meep_3);
        sStickersMap.put("meep_4",R.drawable.meep_4);
        sStickersMap.put("meep_5",R.drawable.meep_5);
        sStickersMap.put("meep_6",R.drawable.meep_6);
        sStickersMap.put("meep_7",R.drawable.meep_7);
        sStickersMap.put("meep_8",R.drawable.meep_8);
        sStickersMap.put("meep_9",R.drawable.meep_9);
        sStickersMap.put("meep_10",R.drawable.meep_10);
        sStickersMap.put("meep_11",R.drawable.meep_11);
        sStickersMap.put("meep_12",R.drawable.meep_12);
        sStickersMap.put("meep_13",R.drawable.meep_13);
        sStickersMap.put("meep_14",R.drawable.meep_14);
        sStickersMap.put("meep_15",R.drawable.meep_15);
        sStickersMap.put("meep_16",R.drawable.meep_16);
        sStickersMap.put("meep_17",R.drawable.meep_17);
        sStickersMap.put("meep_18",R.drawable.meep_18);
        sStickersMap.put("meep_19",R.drawable.meep_19);
        sStickersMap.put("meep_20",R.drawable.meep_20);
        sStickersMap.put("meep_21",R.drawable.meep_21);
        sStickersMap.put("meep_22",R.drawable.meep_22);
        sStickersMap.put("meep_23",R.drawable.meep_23);
        sStickersMap.put("meep_24",R.drawable.meep_24);
        sStickersMap.put("meep_25",R.drawable.meep_25);
        sStickersMap.put("meep_26",R.drawable.meep_26);
        sStickersMap.put("meep_27",R.drawable.meep_27);
        // Next group: 16 codes numbered 1 to 16.
        sStickersMap.put("marie_1",R.drawable.marie_1);
        sStickersMap.put("marie_2",R.drawable.marie_2);
        sStickersMap.put("marie_3",R.drawable.marie_3);
        sStickersMap.put("marie_4",R.drawable.marie_4);
        sStickersMap.put("marie_5",R.drawable.marie_5);
        sStickersMap.put("marie_6",R.drawable.marie_6);
        sStickersMap.put("marie_7",R.drawable.marie_7);
        sStickersMap.put("marie_8",R.drawable.marie_8);
        sStickersMap.put("marie_9",R.drawable.marie_9);
        sStickersMap.put("marie_10",R.drawable.marie_10);
        sStickersMap.put("marie_11",R.drawable.marie_11);
        sStickersMap.put("marie_12",R.drawable.marie_12);
        sStickersMap.put("marie_13",R.drawable.marie_13);
        sStickersMap.put("marie_14",R.drawable.marie_14);
        sStickersMap.put("marie_15",R.drawable.marie_15);
        sStickersMap.put("marie_16",R.drawable.marie_16);
        // Next group: 28 codes numbered 1 to 28, spelled with the "droemon_" prefix as it stands.
        // Callers must use this exact spelling or they get the fallback.
        sStickersMap.put("droemon_1",R.drawable.droemon_1);
        sStickersMap.put("droemon_2",R.drawable.droemon_2);
        sStickersMap.put("droemon_3",R.drawable.droemon_3);
        sStickersMap.put("droemon_4",R.drawable.droemon_4);
        sStickersMap.put("droemon_5",R.drawable.droemon_5);
        sStickersMap.put("droemon_6",R.drawable.droemon_6);
        sStickersMap.put("droemon_7",R.drawable.droemon_7);
        sStickersMap.put("droemon_8",R.drawable.droemon_8);
        sStickersMap.put("droemon_9",R.drawable.droemon_9);
        sStickersMap.put("droemon_10",R.drawable.droemon_10);
        sStickersMap.put("droemon_11",R.drawable.droemon_11);
        sStickersMap.put("droemon_12",R.drawable.droemon_12);
        sStickersMap.put("droemon_13",R.drawable.droemon_13);
        sStickersMap.put("droemon_14",R.drawable.droemon_14);
        sStickersMap.put("droemon_15",R.drawable.droemon_15);
        sStickersMap.put("droemon_16",R.drawable.droemon_16);
        sStickersMap.put("droemon_17",R.drawable.droemon_17);
        sStickersMap.put("droemon_18",R.drawable.droemon_18);
        sStickersMap.put("droemon_19",R.drawable.droemon_19);
        sStickersMap.put("droemon_20",R.drawable.droemon_20);
        sStickersMap.put("droemon_21",R.drawable.droemon_21);
        sStickersMap.put("droemon_22",R.drawable.droemon_22);
        sStickersMap.put("droemon_23",R.drawable.droemon_23);
        sStickersMap.put("droemon_24",R.drawable.droemon_24);
        sStickersMap.put("droemon_25",R.drawable.droemon_25);
        sStickersMap.put("droemon_26",R.drawable.droemon_26);
        sStickersMap.put("droemon_27",R.drawable.droemon_27);
        sStickersMap.put("droemon_28",R.drawable.droemon_28);
        // Last group: 14 codes numbered 1 to 14. With the fallback, the map ends with 93 entries.
        sStickersMap.put("lovebigli_1",R.drawable.lovebigli_1);
        sStickersMap.put("lovebigli_2",R.drawable.lovebigli_2);
        sStickersMap.put("lovebigli_3",R.drawable.lovebigli_3);
        sStickersMap.put("lovebigli_4",R.drawable.lovebigli_4);
        sStickersMap.put("lovebigli_5",R.drawable.lovebigli_5);
        sStickersMap.put("lovebigli_6",R.drawable.lovebigli_6);
        sStickersMap.put("lovebigli_7",R.drawable.lovebigli_7);
        sStickersMap.put("lovebigli_8",R.drawable.lovebigli_8);
        sStickersMap.put("lovebigli_9",R.drawable.lovebigli_9);
        sStickersMap.put("lovebigli_10",R.drawable.lovebigli_10);
        sStickersMap.put("lovebigli_11",R.drawable.lovebigli_11);
        sStickersMap.put("lovebigli_12",R.drawable.lovebigli_12);
        sStickersMap.put("lovebigli_13",R.drawable.lovebigli_13);
        sStickersMap.put("lovebigli_14",R.drawable.lovebigli_14);
    }

    /**
     * Returns the drawable resource for a sticker code, or the "not found" sticker if the code is unknown
     *
     * @param emojiCode     The input sticker code
     * @return The found drawable resource
     */
    public static int getStickerDrawable(String emojiCode) {

        // containsKey is checked first, so a missing code yields the fallback id rather than
        // unboxing a null Integer. Example: "meep_5" returns R.drawable.meep_5, while "meep_28" or
        // null, neither of them a key, returns R.drawable.sticker_notfound.
        return sStickersMap.containsKey(emojiCode) ? sStickersMap.get(emojiCode) : sStickersMap.get("sticker_notfound");
    }
}
