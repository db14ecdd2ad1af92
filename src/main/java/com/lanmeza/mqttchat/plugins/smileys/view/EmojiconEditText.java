package com.lanmeza.mqttchat.plugins.smileys.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconHandler;
import com.lanmeza.mqttchat.tools.common.CustomAppCompatEditText;

/**
 * The message field. Emojis typed or inserted show with the same drawables as in the bubbles.
 */
public class EmojiconEditText extends CustomAppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (getText() != null) {
            int size = (int) getTextSize();
            EmojiconHandler.addEmojis(getContext(), getText(), size, 1, size, start, lengthAfter);
        }
    }
}
