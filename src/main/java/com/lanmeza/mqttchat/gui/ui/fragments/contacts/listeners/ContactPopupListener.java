/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.contacts.listeners;

public interface ContactPopupListener {
}
