package com.lanmeza.mqttchat.plugins.smileys.view;

import android.content.Context;

import com.lanmeza.mqttchat.plugins.smileys.adapter.EmojiAdapter;
import com.lanmeza.mqttchat.plugins.smileys.mainView;
import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconRecents;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconRecentsManager;

/**
 * The page of recently used emojis, shown straight from EmojiconRecentsManager.
 */
public class EmojiconRecentsGridView extends EmojiconGridView implements EmojiconRecents {

    public EmojiAdapter mAdapter;

    public EmojiconRecentsGridView(Context context, Emojicon[] data, EmojiconRecents recents, final mainView mainView) {
        super(context, null, null, mainView);
        mAdapter = new EmojiAdapter(view.getContext(), EmojiconRecentsManager.getInstance(view.getContext()));
        mAdapter.setEmojiClickListener(new OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (mainView.onEmojiconClickedListener != null)
                    mainView.onEmojiconClickedListener.onEmojiconClicked(emojicon);
            }
        });
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        EmojiconRecentsManager.getInstance(context).push(emojicon);
        mAdapter.notifyDataSetChanged();
    }
}
