package com.lanmeza.mqttchat.paho;

import android.content.Context;
import android.os.Handler;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Android face of one MqttAsyncClient. Every action listener and every MqttCallbackExtended call
 * is delivered on the main thread, in the order the client raised them. A connection made by
 * reconnect() is reported as a reconnect.
 */
public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private final Handler mainHandler;
    private MqttCallbackExtended callback;
    private boolean reconnecting = false;

    /**
     * A bad server URI or client id is thrown as IllegalArgumentException.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        mainHandler = new Handler(context.getMainLooper());
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException | IllegalArgumentException e) {
            throw new IllegalArgumentException("MQTT client for " + serverURI + ": " + e.getMessage(), e);
        }
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(final boolean reconnect, final String serverURI) {
                mainHandler.post(() -> {
                    boolean asReconnect = reconnect || reconnecting;
                    reconnecting = false;
                    if (callback != null) callback.connectComplete(asReconnect, serverURI);
                });
            }

            @Override
            public void connectionLost(final Throwable cause) {
                mainHandler.post(() -> {
                    if (callback != null) callback.connectionLost(cause);
                });
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        try {
                            callback.messageArrived(topic, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void deliveryComplete(final IMqttDeliveryToken token) {
                mainHandler.post(() -> {
                    if (callback != null) callback.deliveryComplete(token);
                });
            }
        });
    }

    /**
     * Wraps a listener so that it is called on the main thread; a null listener stays null.
     */
    private IMqttActionListener onMain(final IMqttActionListener listener) {
        if (listener == null) return null;
        return new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken asyncActionToken) {
                mainHandler.post(() -> listener.onSuccess(asyncActionToken));
            }

            @Override
            public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) {
                mainHandler.post(() -> listener.onFailure(asyncActionToken, exception));
            }
        };
    }

    public void setCallback(MqttCallbackExtended callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        reconnecting = false;
        return client.connect(options, userContext, onMain(callback));
    }

    /**
     * Connects again with the options of the last connect(). The new connection is reported
     * through connectComplete with reconnect set to true.
     */
    public void reconnect() throws MqttException {
        reconnecting = true;
        try {
            client.reconnect();
        } catch (MqttException e) {
            reconnecting = false;
            throw e;
        }
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.subscribe(topic, qos, userContext, onMain(callback));
    }

    public IMqttToken unsubscribe(String topic, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.unsubscribe(topic, userContext, onMain(callback));
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.publish(topic, message, userContext, onMain(callback));
    }

    public IMqttToken disconnect(Object userContext, IMqttActionListener callback) throws MqttException {
        return client.disconnect(userContext, onMain(callback));
    }

    /**
     * Frees the client's threads and stores. A client that is still connected stays open, and the
     * reason is only printed.
     */
    public void close() {
        try {
            client.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the callbacks still waiting for the main thread, so nothing of this client reaches
     * its listeners afterwards.
     */
    public void unregisterResources() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
