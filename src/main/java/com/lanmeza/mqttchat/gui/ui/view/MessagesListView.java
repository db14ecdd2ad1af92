/*
 * ListView for chat messages that adds and removes non-selectable header views. On API 19 and
 * above it calls ListView directly. Below that it clears the adapter around the change and sets
 * the given MessagesAdapter back afterwards.
 */
package com.lanmeza.mqttchat.gui.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.lanmeza.mqttchat.gui.ui.messages.MessagesAdapter;

public class MessagesListView extends ListView {
    public MessagesListView(Context context) {
        super(context);
    }

    public MessagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessagesListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public void addHeaderViewA(final View v, final MessagesAdapter messagesAdapter){
        if (Build.VERSION.SDK_INT >= 19) {
            // Passing null data and false makes the header unselectable.
            super.addHeaderView(v, null, false);
        } else {
            // Older ListView versions reject a header added after an adapter is set, so the
            // adapter is cleared first and then set again. The caller must pass the adapter the
            // list should show.
            setAdapter(null);
            super.addHeaderView(v, null, false);
            setAdapter(messagesAdapter);
        }

    }
    public boolean removeHeaderViewA(final  View v, final MessagesAdapter messagesAdapter){
        if (Build.VERSION.SDK_INT >= 19) {
            return super.removeHeaderView(v);
        } else {
            setAdapter(null);
            // Holds whether the header was found and removed, read before the adapter is set back.
            boolean res = super.removeHeaderView(v);
            setAdapter(messagesAdapter);
            return res;
        }
    }
}
