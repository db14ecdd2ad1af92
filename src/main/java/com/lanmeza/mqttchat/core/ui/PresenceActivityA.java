/*
 * Base activity that attaches a PresenceActivityObserver to its lifecycle and, on each user
 * interaction while logged in and connected, restarts the presence handler and turns an away
 * status back into the user's own status.
 */
package com.lanmeza.mqttchat.core.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.ui.observers.PresenceActivityObserver;

public abstract class PresenceActivityA extends AppCompatActivity
{
    private PresenceActivityObserver lifeCycleObserver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The flag tells the observer whether this creation restores saved state.
        lifeCycleObserver = new PresenceActivityObserver(savedInstanceState != null);
        getLifecycle().addObserver(lifeCycleObserver);
    }

    @Override
    public void onUserInteraction()
    {
        // Skipped unless the user is logged in, connected, and the connection is not marked lost.
        if (MqttChatA.getInstance().getLoggedUser().isLogged() &&
                MqttChatA.getInstance().getLoggedUser().isConnected() &&
                !MqttChatA.getInstance().isConnectionLost())
        {
            MqttChatA.getInstance().getMyPresence().stopHandler();
            // A user whose status is AWAY gets getUserStatus reapplied through setSystemStatus on
            // the next touch, between stopping and restarting the handler.
            if (MqttChatA.getInstance().getLoggedUser().getStatus().equals(Presence.AWAY))
                MqttChatA.getInstance().getMyPresence().setSystemStatus(
                        MqttChatA.getInstance().getLoggedUser().getUserStatus(), null);
            MqttChatA.getInstance().getMyPresence().startHandler();
        }
    }

}
