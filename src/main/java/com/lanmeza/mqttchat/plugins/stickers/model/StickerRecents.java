/*
 * Contract for recording a sticker icon as recently used, given a Context.
 */
package com.lanmeza.mqttchat.plugins.stickers.model;

import android.content.Context;

public interface StickerRecents {

    void addRecentSticker(Context context, StickerIcon emoji);
}
