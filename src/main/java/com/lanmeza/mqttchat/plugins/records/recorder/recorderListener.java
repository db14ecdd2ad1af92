/*
 * Empty marker type that recordView implements so recorder can hold it as its listener.
 */
package com.lanmeza.mqttchat.plugins.records.recorder;

public interface recorderListener {
}
