/*
 * Forwards a click on the backspace key to the panel's backspace listener, and does nothing while
 * that listener is unset.
 */
package com.lanmeza.mqttchat.plugins.smileys;

import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
	private final mainView owner;

	BackspaceClickListener(mainView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.onEmojiconBackspaceClickedListener != null) {
			owner.onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
		}
	}
}
