/*
 * Callbacks that a chat conversation screen implements: refreshing its messages and contact
 * details, toggling the send button, the collapse state, the typing view and the popup, and
 * handling MQTT presence, read, typing and rejected-message events and not-authorised notices.
 */
package com.lanmeza.mqttchat.core.ui.listeners;

public interface MessagesActivityUiListener {
    void updateMessagesListView();
    void updateContactInformations();
    void updateContactAvatar();
    void initAdView();
    void scrollListMessagesToEnd();
    void collapseOn();
    void collapseOff();
    void sendMessageBtnOn();
    void sendMessageBtnOff();
    void addTypingView();
    void removeTypingView();
    void openPopUpWindow();
    void closePopUpWindow();
    void prepare();
    void onMqttUserPresenceArrive();
    void onMqttReadMessageArrive();
    void onMqttTypingArrive(boolean startTyping);
    void onMqttRejectMessageArrive(String reason, int id);
    void onNotAuthorisedMessage(int code, String title, String message);
}
