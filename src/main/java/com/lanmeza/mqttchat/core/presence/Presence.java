package com.lanmeza.mqttchat.core.presence;

import android.os.Handler;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.mqtt.PAYLOAD;
import com.lanmeza.mqttchat.core.mqtt.TOPICS;

/**
 * This class encapsulate the Presence module, its controls both user and system status
 */

public class Presence {
    //available status

    public static String ONLINE = "online";
    public static String OFFLINE = "offline";
    public static String BUSY = "busy";
    public static String AWAY = "away";

    //handler for away
    private Handler awayHandler;
    private Runnable awayRunnable;


    private PresenceEvents myPresenceEvents;


    /**
     * This only records the chosen status locally; nothing is published until setSystemStatus or
     * setUserStatus runs.
     */
    public Presence(String initialStatus) {


        MqttChatA.getInstance().getLoggedUser().setUserStatus(initialStatus);
        myPresenceEvents = new PresenceEvents();

    }


    public PresenceEvents getMyPresenceEvents() {
        return myPresenceEvents;
    }


    /**
     * Launch  handler to go to away mode after idle timeout expire
     */

    public void lounchAwayHandler() {

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one. The runnable fires once, publishes AWAY, then cancels any further
        // pending posts.
        awayHandler = new Handler();
        awayRunnable = new Runnable() {
            @Override
            public void run() {
                setSystemStatus(AWAY, null);
                stopHandler();

            }
        };

        startHandler();


    }


    /**
     * change the system status to public
     * @param status : new status , the possible status are online, busy , offline
     * @param clb : Listener to receive error and success feedback about this task, can be null
     */

    public void setSystemStatus(final String status,final CallbackListener clb) {


        String topic = TOPICS.buildMQTTTopicDeviceStatus();
        String payload = PAYLOAD.buildMQTTStatusMessage(status).toString();
        // QoS 1 on the device status topic. Local status changes only in onSuccess, so a failed
        // publish leaves it as it was.
        MqttChatA.getInstance().getMyMqttClient().publishMessage(topic, payload, 1, new CallbackListener() {
            @Override
            public void onSuccess(Object object) {

                String oldStatus = MqttChatA.getInstance().getLoggedUser().getStatus();
                MqttChatA.getInstance().getLoggedUser().setStatus(status);
                myPresenceEvents.onSystemStatusChange(oldStatus, status);

                if (clb != null) clb.onSuccess(object);
                MqttChatA.getInstance().debugPresence(true, "Set system status:" + status);
            }

            @Override
            public void onError(String message) {

                MqttChatA.getInstance().raiseError(2, message);
                if (clb != null) clb.onError(message);
                MqttChatA.getInstance().debugPresence(false, "Set system status:" + status + "; error:" + message);

            }
        });

    }


    /**
     * change the user status to public
     * @param status : new status , the possible status are online, busy , offline
     * @param clb : Listener to receive error and success feedback about this task, can be null

     */

    public void setUserStatus(final String status,final CallbackListener clb) {


        String topic = TOPICS.buildMQTTTopicDeviceStatus();
        // Both payload fields carry the chosen status, and on success both status and userStatus
        // are updated. A system change such as AWAY updates only status, so userStatus keeps the
        // user's own choice.
        String payload = PAYLOAD.buildMQTTStatusMessage(status, status).toString();
        MqttChatA.getInstance().getMyMqttClient().publishMessage(topic, payload, 1, new CallbackListener() {
            @Override
            public void onError(String message) {

                MqttChatA.getInstance().raiseError(0, message);
                MqttChatA.getInstance().debugPresence(false, "Set user status:" + status + "; error:" + message);
                if (clb != null) clb.onError(message);

            }

            @Override
            public void onSuccess(Object object) {

                MqttChatA.getInstance().getLoggedUser().setStatus(status);
                MqttChatA.getInstance().getLoggedUser().setUserStatus(status);
                myPresenceEvents.onUserStatusChange(status);
                MqttChatA.getInstance().debugPresence(true, "Set user status:" + status);
                if (clb != null) clb.onSuccess(object);
            }
        });


    }

    /**
     * start the handler that count down before going to away mode
     */

    public void startHandler() {
        // This does nothing before lounchAwayHandler has run. Each call posts another runnable, so
        // call stopHandler first to restart the countdown.
        if (awayHandler != null) {
            awayHandler.postDelayed(awayRunnable, Config.AppIdleTimeout);
        }
        MqttChatA.getInstance().debugPresence(true, "Start Away Handler ");
    }

    /**
     * stop the handler that count down before going to away mode
     */
    public void stopHandler() {
        // removeCallbacks drops every pending post of this runnable, so one call cancels any
        // number of starts.
        if (awayHandler != null) awayHandler.removeCallbacks(awayRunnable);
        MqttChatA.getInstance().debugPresence(true, "Stop Away Handler ");
    }


}
