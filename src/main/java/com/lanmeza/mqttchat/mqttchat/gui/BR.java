package com.lanmeza.mqttchat.mqttchat.gui;

/**
 * A generated class to help map from layout variable names, to properties on generated binding
 * classes.
 */
public class BR {
  /**
   * Id 0 means every bindable property. No other layout variables are declared here.
   */
  public static final int _all = 0;
}
