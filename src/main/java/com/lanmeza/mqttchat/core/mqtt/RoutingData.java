/*
 * Holds the two device routing values that buildMQTTVisioData writes as da and db.
 */
package com.lanmeza.mqttchat.core.mqtt;

public class RoutingData {
    public String deviceA;
    public String deviceB = null;
}
