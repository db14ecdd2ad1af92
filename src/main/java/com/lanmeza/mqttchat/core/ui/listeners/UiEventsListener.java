/*
 * Hooks raised before and after each chat window opens or closes, when a message is read, and at
 * each stage of loading contacts from the database and syncing them, including partial sync and
 * failure.
 */
package com.lanmeza.mqttchat.core.ui.listeners;

import com.lanmeza.mqttchat.core.messenger.Contact;

public interface UiEventsListener {
	void onMessageRead(int userId, int messageId);

	void onBeforeOpenChatWindow(Contact contact);
	void onBeforeCloseChatWindow(Contact contact);
	void onAfterOpenChatWindow(Contact contact);
	void onAfterCloseChatWindow(Contact contact);
	void onContactsSyncBegin();
	void onContactsLoadingFromDBBegin();
	void onContactsLoadingFromDBComplete();
	void onContactsPartialSync();
	void onContactsSyncComplete();
	void onContactsSyncError(String errorMessage);
}
