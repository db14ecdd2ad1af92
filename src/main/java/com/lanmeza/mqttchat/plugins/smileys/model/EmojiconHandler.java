package com.lanmeza.mqttchat.plugins.smileys.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import com.lanmeza.mqttchat.plugins.smileys.R;

/**
 * Maps emoji codes to their drawables and puts those drawables over the emojis of a text.
 */
public final class EmojiconHandler {

    /**
     * Keyed by unicode code point.
     */
    public static final SparseIntArray sEmojisMap = new SparseIntArray();
    /**
     * Keyed by the private-use chars of the old SoftBank emoji keyboards.
     */
    public static final SparseIntArray sSoftbanksMap = new SparseIntArray();

    static {
        sEmojisMap.put(0x1f600, R.drawable.mqttchat_emoji_1f600);
        sEmojisMap.put(0x1f602, R.drawable.mqttchat_emoji_1f602);
        sEmojisMap.put(0x1f60d, R.drawable.mqttchat_emoji_1f60d);
        sEmojisMap.put(0x1f622, R.drawable.mqttchat_emoji_1f622);
        sEmojisMap.put(0x1f436, R.drawable.mqttchat_emoji_1f436);
        sEmojisMap.put(0x1f431, R.drawable.mqttchat_emoji_1f431);
        sEmojisMap.put(0x1f33b, R.drawable.mqttchat_emoji_1f33b);
        sEmojisMap.put(0x2600, R.drawable.mqttchat_emoji_2600);
        sEmojisMap.put(0x1f381, R.drawable.mqttchat_emoji_1f381);
        sEmojisMap.put(0x1f4f7, R.drawable.mqttchat_emoji_1f4f7);
        sEmojisMap.put(0x1f3b5, R.drawable.mqttchat_emoji_1f3b5);
        sEmojisMap.put(0x260e, R.drawable.mqttchat_emoji_260e);
        sEmojisMap.put(0x1f3e0, R.drawable.mqttchat_emoji_1f3e0);
        sEmojisMap.put(0x1f697, R.drawable.mqttchat_emoji_1f697);
        sEmojisMap.put(0x2708, R.drawable.mqttchat_emoji_2708);
        sEmojisMap.put(0x1f30d, R.drawable.mqttchat_emoji_1f30d);
        sEmojisMap.put(0x2764, R.drawable.mqttchat_emoji_2764);
        sEmojisMap.put(0x1f44d, R.drawable.mqttchat_emoji_1f44d);
        sEmojisMap.put(0x2705, R.drawable.mqttchat_emoji_2705);
        sEmojisMap.put(0x274c, R.drawable.mqttchat_emoji_274c);

        sSoftbanksMap.put(0xe057, R.drawable.mqttchat_emoji_1f600);
        sSoftbanksMap.put(0xe412, R.drawable.mqttchat_emoji_1f602);
        sSoftbanksMap.put(0xe106, R.drawable.mqttchat_emoji_1f60d);
        sSoftbanksMap.put(0xe413, R.drawable.mqttchat_emoji_1f622);
        sSoftbanksMap.put(0xe04a, R.drawable.mqttchat_emoji_2600);
        sSoftbanksMap.put(0xe022, R.drawable.mqttchat_emoji_2764);
        sSoftbanksMap.put(0xe00e, R.drawable.mqttchat_emoji_1f44d);
    }

    /**
     * Covers each known emoji from index on (length chars, or to the end when length is -1) with
     * its drawable, emojiSize pixels high, centred on a line of textSize pixels. emojiAlignment is
     * ImageSpan's: 0 aligns on the line bottom, 1 on the baseline. Unknown codes stay text.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize, int index, int length) {
        int end = (length < 0 || index + length > text.length()) ? text.length() : index + length;
        for (ImageSpan span : text.getSpans(index, end, ImageSpan.class)) {
            if (index < end) {
                text.removeSpan(span);
            }
        }
        int i = index;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            int icon = sEmojisMap.get(codePoint);
            if (icon == 0) {
                icon = sSoftbanksMap.get(codePoint);
            }
            if (icon != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, icon);
                int top = (textSize - emojiSize) / 2;
                drawable.setBounds(0, top, emojiSize, top + emojiSize);
                text.setSpan(new ImageSpan(drawable, emojiAlignment), i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
    }
}
