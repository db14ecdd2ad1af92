/*
 * Inflates a sticker grid layout and fills its GridView with a StickerAdapter over the given
 * icons, or over the Meep set when none are given. A tap goes first to the main view's listener,
 * if set, then to the recents sink, if one was supplied. Callers place the inflated root, which is
 * exposed as view.
 */
package com.lanmeza.mqttchat.plugins.stickers.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.lanmeza.mqttchat.plugins.stickers.R;
import com.lanmeza.mqttchat.plugins.stickers.adapter.StickerAdapter;
import com.lanmeza.mqttchat.plugins.stickers.mainView;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerRecents;
import com.lanmeza.mqttchat.plugins.stickers.sticker.Meep;

import java.util.Arrays;

public class StickerGridView
{
    /**
     * Set on a StickerAdapter to receive each tapped sticker.
     */
    public interface      OnStickerClickedListener
    {
        void onStickerClicked(StickerIcon stickerIcon);
    }


    public View view;

    public StickerIcon[] mData;
    public StickerRecents mRecents;

    public mainView mMainView  =null;

    public StickerGridView(Context context, StickerIcon[] data, StickerRecents recents, final mainView mMainView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMainView=mMainView;
        setmRecents(recents);
        view = inflater.inflate(R.layout.mqttchat_sticker_grid, null);

        GridView gridView = (GridView) view.findViewById(R.id.Sticker_GridView);

        // Null data falls back to the shared Meep.DATA array as is; given data is copied into a
        // new array of the same length, so later writes to the caller's array don't reach the
        // grid.
        if (data == null )
            mData = Meep.DATA;
        else
            mData = Arrays.asList(data).toArray(new StickerIcon[data.length]);

        StickerAdapter adapter = new StickerAdapter(view.getContext(), mData);

        adapter.setStickerClickedListener(new OnStickerClickedListener() {
            @Override
            public void onStickerClicked(StickerIcon stickerIcon)
            {
                // The listener is read at tap time, so one set on the main view after construction
                // still applies.
                if (StickerGridView.this.mMainView.onStickerClickedListener!=null)
                    StickerGridView.this.mMainView.onStickerClickedListener.onStickerClicked(stickerIcon);

                // RecentsStickerGridView passes null recents, so its grid never records taps here.
                if (mRecents != null)
                    mRecents.addRecentSticker(context, stickerIcon);

            }
        });


        gridView.setAdapter(adapter);
        gridView.setFocusable(true);
        gridView.setScrollbarFadingEnabled(true);
    }

    public void setmRecents(StickerRecents mRecents) {
        this.mRecents = mRecents;
    }

}
