package com.lanmeza.mqttchat.plugins.smileys.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.lanmeza.mqttchat.plugins.smileys.R;
import com.lanmeza.mqttchat.plugins.smileys.adapter.EmojiAdapter;
import com.lanmeza.mqttchat.plugins.smileys.mainView;
import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconRecents;

/**
 * One page of emojis. A tap goes to the main view's listener, then to the recents sink if one is
 * set.
 */
public class EmojiconGridView {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public View view;
    public GridView gridView;
    public Emojicon[] mData;
    public EmojiconRecents mRecents;
    public mainView mMainView;

    public EmojiconGridView(final Context context, Emojicon[] data, EmojiconRecents recents, mainView mainView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMainView = mainView;
        this.mRecents = recents;
        view = inflater.inflate(R.layout.mqttchat_emojicon_grid, null);
        gridView = (GridView) view.findViewById(R.id.Emoji_GridView);
        mData = data == null ? new Emojicon[0] : data;

        EmojiAdapter adapter = new EmojiAdapter(view.getContext(), mData);
        adapter.setEmojiClickListener(new OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (mMainView.onEmojiconClickedListener != null)
                    mMainView.onEmojiconClickedListener.onEmojiconClicked(emojicon);
                if (mRecents != null)
                    mRecents.addRecentEmoji(context, emojicon);
            }
        });
        gridView.setAdapter(adapter);
    }
}
