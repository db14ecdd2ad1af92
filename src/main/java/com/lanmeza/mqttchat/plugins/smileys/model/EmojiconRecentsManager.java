package com.lanmeza.mqttchat.plugins.smileys.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The emojis used lately, newest first. The list lives in memory; the preferences keep the page
 * shown last.
 */
public class EmojiconRecentsManager extends ArrayList<Emojicon> {

    public static final Object LOCK = new Object();
    public static EmojiconRecentsManager sInstance;
    public Context mContext;

    public static EmojiconRecentsManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new EmojiconRecentsManager(context);
                }
            }
        }
        return sInstance;
    }

    public EmojiconRecentsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * An emoji already in the list moves to the front.
     */
    public void push(Emojicon emojicon) {
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i).emoji.equals(emojicon.emoji)) {
                remove(i);
            }
        }
        add(0, emojicon);
    }

    public void clearRecents() {
        clear();
    }

    public final SharedPreferences getPreferences() {
        return mContext.getSharedPreferences("emojicon", Context.MODE_PRIVATE);
    }
}
