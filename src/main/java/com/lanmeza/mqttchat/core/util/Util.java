package com.lanmeza.mqttchat.core.util;

import com.lanmeza.mqttchat.sdk.Device;

/**
 * Text helpers shared by the core, the GUI and the app.
 */
public class Util {

    /**
     * Upper-cases the first letter of each word, e.g. "jean dupont" gives "Jean Dupont".
     */
    public static String capitalizeString(String s) {
        return Device.capitalize(s);
    }

    /**
     * A count as shown in badges and counters.
     */
    public static String countToStr(int count) {
        return String.valueOf(count);
    }
}
