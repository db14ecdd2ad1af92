/*
 * Actions the GUI layer performs for the core: opening or closing a contact's chat window, and
 * starting a chat from a user id with the outcome reported to a callback.
 */
package com.lanmeza.mqttchat.core.ui.listeners;

import android.content.Context;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;

public interface UiActionsListener {
	void openChatWindow(Contact contact);
	void closeChatWindow(Contact contact);
	void startChatWithUser(Context context, int userId, CallbackListener callback);
}
