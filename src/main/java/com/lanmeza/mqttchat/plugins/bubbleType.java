/*
 * Integer codes for a bubble's position within a run of joined messages.
 */
package com.lanmeza.mqttchat.plugins;

public class bubbleType {

    public static final int Standalone = 0;
    public static final int Top = 1;
    public static final int Middle = 2;
    public static final int End = 3;

}
