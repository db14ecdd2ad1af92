/*
 * Holds a single integer constant, _all, set to 0.
 */
package com.lanmeza.mqttchat.modules.visio;

public class BR {
  public static final int _all = 0;
}
