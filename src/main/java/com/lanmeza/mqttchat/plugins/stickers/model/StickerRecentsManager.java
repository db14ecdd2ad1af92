/*
 * Keeps one shared, ordered list of recently used sticker icons, newest first. The constructor
 * seeds it from the "recent_Stickers" preference, where codes are joined by "~". Each push then
 * moves or inserts an icon at index 0 of the in-memory list.
 */
package com.lanmeza.mqttchat.plugins.stickers.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class StickerRecentsManager extends ArrayList<StickerIcon> {

    private static final String RECENT_STICKERS = "recent_Stickers";
    public static final Object LOCK = new Object();
    public static StickerRecentsManager sInstance;
    public Context mContext;

    /**
     * The first caller's context creates the instance; contexts passed on later calls are ignored.
     */
    public static StickerRecentsManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK)  {
                if (sInstance == null) {
                    sInstance = new StickerRecentsManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the application context is kept, so the shared instance holds no reference to an
     * activity.
     */
    public StickerRecentsManager(Context context) {
        mContext = context.getApplicationContext();
        loadRecents();
    }

    /**
     * contains and remove use equals, which StickerIcon leaves as object identity, so only the
     * same object is moved to the front.
     */
    public void push(StickerIcon emoji) {
        if (contains(emoji)) {
            remove(emoji);
        }
        add(0,emoji);
    }


    public final void loadRecents() {
        String str = getPreferences().getString(RECENT_STICKERS, "");
        // For the value "meep_3~marie_1" this adds two icons in that order; an empty or missing
        // value adds none.
        StringTokenizer stringTokenizer = new StringTokenizer(str, "~");
        while (stringTokenizer.hasMoreTokens()) {
            try {
                add(StickerIcon.fromCode(stringTokenizer.nextToken()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public final SharedPreferences getPreferences() {
        return mContext.getSharedPreferences("stickerIcon", Context.MODE_PRIVATE);
    }
}
