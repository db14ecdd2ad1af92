/*
 * Shows recently used stickers in the sticker grid layout. The base class builds the grid first;
 * this constructor then puts a StickerAdapter backed by the shared StickerRecentsManager on the
 * same GridView. As a StickerRecents sink, addRecentSticker pushes an icon into that manager and
 * refreshes the adapter so the grid shows it.
 */
package com.lanmeza.mqttchat.plugins.stickers.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.lanmeza.mqttchat.plugins.stickers.R;
import com.lanmeza.mqttchat.plugins.stickers.adapter.StickerAdapter;
import com.lanmeza.mqttchat.plugins.stickers.mainView;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerRecents;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerRecentsManager;

public class RecentsStickerGridView extends StickerGridView implements StickerRecents
{
    public StickerAdapter mAdapter;

    public RecentsStickerGridView(Context context, StickerIcon[] data, StickerRecents recents, final mainView mMainView)
    {
        // Null data and recents make the base fill the grid with the Meep set and no recents sink;
        // that adapter is replaced below.
        super(context, null, null, mMainView );

        StickerRecentsManager recentsManager = StickerRecentsManager.getInstance(view.getContext());
        mAdapter     = new StickerAdapter(view.getContext(), recentsManager);

        // Taps here only go to the main view's listener, so choosing a recent sticker does not
        // push it again.
        mAdapter.setStickerClickedListener(new OnStickerClickedListener() {
            @Override
            public void onStickerClicked(StickerIcon stickerIcon) {
                if (mMainView.onStickerClickedListener!=null)
                    mMainView.onStickerClickedListener.onStickerClicked(stickerIcon);
            }
        });

        GridView gridView = (GridView) view.findViewById(R.id.Sticker_GridView);

        gridView.setAdapter(mAdapter);

        if (mAdapter!=null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addRecentSticker(Context context, StickerIcon icon)
    {
        StickerRecentsManager.getInstance(context).push(icon);
        if (mAdapter!=null)
            mAdapter.notifyDataSetChanged();
    }

}
