/*
 * Supplies one image button per emoji to a grid, reusing recycled item views through a holder kept
 * in each view's tag. Each item's image resource is looked up by its code value, with a second map
 * as fallback, and loaded with Glide. A click on an item passes its emoji to the listener set
 * through setEmojiClickListener.
 */
package com.lanmeza.mqttchat.plugins.smileys.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.plugins.smileys.R;
import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconHandler;
import com.lanmeza.mqttchat.plugins.smileys.view.EmojiconGridView;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {
	public ViewHolder holder;
	public EmojiconGridView.OnEmojiconClickedListener emojiClickListener;

	public EmojiAdapter(Context context, List<Emojicon> data) {
		super(context, R.layout.mqttchat_emojicon_item, data);
	}
	public EmojiAdapter(Context context, Emojicon[] data) {
		super(context, R.layout.mqttchat_emojicon_item, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Emojicon emoji = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.mqttchat_emojicon_item, null);
			holder.icon = (ImageButton) convertView.findViewById(R.id.emojicon_icon);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A result of 0 from the first map selects the second map, keyed by the same value cast to
		// char.
		int iconResId = EmojiconHandler.sEmojisMap.get(emoji.drawable);
		iconResId = iconResId != 0 ? iconResId : EmojiconHandler.sSoftbanksMap.get((char)emoji.drawable);

		Glide.with(getContext()).load(iconResId).into(holder.icon);

		// A new handler is set on every bind, so a recycled button reports the emoji of its
		// current position; the listener must be set before the first click.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiClickListener.onEmojiconClicked(emoji);
			}
		});
		return convertView;
	}

	public void setEmojiClickListener(EmojiconGridView.OnEmojiconClickedListener listener) {
		emojiClickListener = listener;
	}

	public class ViewHolder {
		public ImageButton icon;
	}
}
