/*
 * Callbacks that a contacts screen implements for its loading and list states, and for a
 * conversation that has been read.
 */
package com.lanmeza.mqttchat.core.ui.listeners;

public interface ContactsUiListener {
    void showContactsListView();
    void showContactsLoading();
    void updateContactsListView();
    void onLastMessageRead(int conversationId);
}
