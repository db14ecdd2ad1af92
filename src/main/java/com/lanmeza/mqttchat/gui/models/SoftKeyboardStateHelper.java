/*
 * Watches layout passes of a root view and tells registered listeners when the soft keyboard opens
 * or closes. It keeps the largest visible-frame bottom it has seen as the keyboard-free baseline.
 * A shrink of more than 100 pixels from that baseline counts as an open keyboard, and
 * isSoftKeyboardOpened makes each change fire only once.
 */
package com.lanmeza.mqttchat.gui.models;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);
        void onSoftKeyboardClosed();
    }
    public final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    public final View activityRootView;
    public boolean isSoftKeyboardOpened;
    /**
     * Largest visible bottom edge seen so far; 0 means nothing has been measured yet.
     */
    public int rbottom = 0;

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        activityRootView.getWindowVisibleDisplayFrame(r);

        // The baseline only grows, so if the first layout happens with the keyboard already up,
        // the baseline is corrected once a taller frame appears.
        if (rbottom == 0) {
            rbottom = r.bottom;
        } else {
            if (r.bottom > rbottom) {
                rbottom = r.bottom;
            }
        }

        // Example: a baseline of 1920 and a visible bottom of 1200 give 720, which is above 100,
        // so listeners get onSoftKeyboardOpened(720). A difference of exactly 100 changes neither
        // state.
        final int heightDiff = rbottom - r.bottom;
        if (!isSoftKeyboardOpened && heightDiff > 100f) { // if more than 100 pixels, its probably a keyboard...
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null) {
                    listener.onSoftKeyboardOpened(heightDiff);
                }
            }
        } else if (isSoftKeyboardOpened && heightDiff < 100f) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null) {
                    listener.onSoftKeyboardClosed();
                }
            }
        }
    }
}
