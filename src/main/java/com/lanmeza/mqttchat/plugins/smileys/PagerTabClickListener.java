/*
 * Switches the panel's emoji pager to the page this tab was built for when the tab is clicked.
 */
package com.lanmeza.mqttchat.plugins.smileys;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
	private final int position;
	private final mainView owner;

	PagerTabClickListener(mainView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.emojisPager.setCurrentItem(position);
	}
}
