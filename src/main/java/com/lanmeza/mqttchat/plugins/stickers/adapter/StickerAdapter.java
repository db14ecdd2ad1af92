/*
 * Feeds StickerIcon items into a grid as image buttons, one per sticker, and uses the view-holder
 * pattern to reuse inflated cells. Each button reports its clicks to the StickerGridView listener
 * given through setStickerClickedListener, which has to be set before the user taps a sticker.
 */
package com.lanmeza.mqttchat.plugins.stickers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.lanmeza.mqttchat.plugins.stickers.R;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;
import com.lanmeza.mqttchat.plugins.stickers.view.StickerGridView;

import java.util.List;

public class StickerAdapter extends ArrayAdapter<StickerIcon> {

    public ViewHolder holder;

    public StickerGridView.OnStickerClickedListener stickerClickedListener;

    public StickerAdapter(Context context, List<StickerIcon> contacts) {
        super(context, R.layout.mqttchat_stickericon_item, contacts);
    }

    public StickerAdapter(Context context, StickerIcon[] contacts) {
        super(context, R.layout.mqttchat_stickericon_item, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StickerIcon sticker = getItem(position);

        // Only a fresh cell is inflated and tagged with its holder, while a recycled cell brings
        // its holder back through getTag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = View.inflate(getContext(), R.layout.mqttchat_stickericon_item, null);

            holder.icon = (ImageButton) convertView.findViewById(R.id.stickericon);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(sticker.icon);
        // The click handler is replaced on every bind, so a recycled button reports the sticker
        // now at its position and not the one it showed before.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerClickedListener.onStickerClicked(sticker);

            }
        });


        return convertView;
    }

    public void setStickerClickedListener(StickerGridView.OnStickerClickedListener stickerClickedListener) {
        this.stickerClickedListener = stickerClickedListener;
    }

    public class ViewHolder {

        public ImageButton icon;
    }
}
