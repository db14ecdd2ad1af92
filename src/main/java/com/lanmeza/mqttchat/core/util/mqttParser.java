/*
 * Declares an empty class in the util package, with no fields or methods.
 */
package com.lanmeza.mqttchat.core.util;

public class mqttParser {

}
