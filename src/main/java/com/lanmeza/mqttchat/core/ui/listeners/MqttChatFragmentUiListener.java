/*
 * Callbacks that the chat fragment implements to switch between its connect-error, network and
 * not-logged-in layouts and to build its view.
 */
package com.lanmeza.mqttchat.core.ui.listeners;

public interface MqttChatFragmentUiListener {
    void connectErrorLayout(String errorMsg);
    void connectErrorLayoutOff();
    void networkOffLayout();
    void networkOnLayout();
    void networkResetStatus();
    void notLoggedUserLayout();
    void initView();
}
