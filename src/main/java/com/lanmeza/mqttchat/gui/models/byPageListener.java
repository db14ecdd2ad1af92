/*
 * Empty marker; byPage casts any instance to MessagesActivity before use.
 */
package com.lanmeza.mqttchat.gui.models;

public interface byPageListener {
}
