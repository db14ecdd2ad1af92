/*
 * Plain mutable holder for one connection's data: an MQTT token with its password, the user's
 * status, the connected User, and the device and connection ids. Nothing is validated or derived.
 * Each getter returns what its setter last stored, with ints at 0 and references at null until
 * set.
 */
package com.lanmeza.mqttchat.core;

import com.lanmeza.mqttchat.core.messenger.User;

public class ConnexionParams {
    private String mqttToken;
    private String mqttTokenPasswd;//password that comes with the token
    private String userStatus; //user's status
    private User connectedUser;//logged User
    private int deviceId;//the id of device
    private int connectionId;

    public User getConnectedUser() {
        return connectedUser;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getMqttToken() {
        return mqttToken;
    }

    public String getMqttTokenPasswd() {
        return mqttTokenPasswd;
    }

    public String getUserStatus() {
        return userStatus;
    }

    /**
     * Stores the reference itself, so later changes to that User object are seen through
     * getConnectedUser.
     */
    public void setConnectedUser(User connectedUser) {
        this.connectedUser = connectedUser;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setMqttToken(String mqttToken) {
        this.mqttToken = mqttToken;
    }

    public void setMqttTokenPasswd(String mqttTokenPasswd) {
        this.mqttTokenPasswd = mqttTokenPasswd;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
