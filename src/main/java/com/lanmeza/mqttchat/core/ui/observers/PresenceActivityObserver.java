/*
 * Drives the chat connection from an activity's lifecycle. Create connects only if the observer
 * was built with the killed flag set. Every resume requests a reconnect. Both calls ignore success
 * and, on failure, raise the REST login error code with the error message. Unlike the other
 * observers, the constructor does not register on a lifecycle, so the caller must add it.
 */
package com.lanmeza.mqttchat.core.ui.observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.util.ERRORS;

public class PresenceActivityObserver implements DefaultLifecycleObserver {

    /**
     * Set once in the constructor; read only in onCreate to decide whether a full connect is
     * requested.
     */
    private boolean killed;

    public PresenceActivityObserver(boolean killed) {
        this.killed = killed;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        if (this.killed) {
            MqttChatA.getInstance().Connect(new CallbackListener() {
                @Override
                public void onSuccess(Object result) {
                }
                @Override
                public void onError(String errorMessage) {
                    MqttChatA.getInstance().raiseError(ERRORS.REST_LOGIN_USER_ERROR_CODE, errorMessage);
                }
            });
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // This runs on every resume, including the first one that follows create, so with killed
        // set a connect and then a reconnect are both requested.
        MqttChatA.getInstance().ReConnect(new CallbackListener() {
            @Override
            public void onSuccess(Object result) {
            }
            @Override
            public void onError(String errorMessage) {
                MqttChatA.getInstance().raiseError(ERRORS.REST_LOGIN_USER_ERROR_CODE, errorMessage);
            }
        });
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

}
