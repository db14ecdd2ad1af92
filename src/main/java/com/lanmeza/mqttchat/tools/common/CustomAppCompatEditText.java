/*
 * An AppCompat edit text that forwards its window attach and detach events to one optional
 * listener, after the base class has handled each event.
 */
package com.lanmeza.mqttchat.tools.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomAppCompatEditText extends AppCompatEditText {

    /**
     * Null until setMyCustomViewListener is called; only one listener is held, and setting a new
     * one replaces the old.
     */
    private customViewListener myCustomViewListener;

    public CustomAppCompatEditText(Context context) {
        super(context);
    }

    public customViewListener getMyCustomViewListener() {
        return myCustomViewListener;
    }

    public void setMyCustomViewListener(customViewListener myCustomViewListener) {
        this.myCustomViewListener = myCustomViewListener;
    }

    public interface customViewListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }


    public CustomAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAppCompatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The super call runs first, and the listener is skipped while none is set, so the view
        // works without one.
        if (myCustomViewListener != null) {
            myCustomViewListener.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (myCustomViewListener != null) {
            myCustomViewListener.onDetachedFromWindow();
        }
    }
}
