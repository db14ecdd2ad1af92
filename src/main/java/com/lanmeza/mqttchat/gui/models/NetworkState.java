package com.lanmeza.mqttchat.gui.models;

/**
 * State of a paged load. LOADED and LOADING are shared instances, compared by identity.
 */
public class NetworkState {

    public enum Status { RUNNING, SUCCESS, FAILED }

    public static final NetworkState LOADED = new NetworkState(Status.SUCCESS, null);
    public static final NetworkState LOADING = new NetworkState(Status.RUNNING, null);

    public final Status status;
    public final String msg;

    public NetworkState(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
