/*
 * Continues a call that arrived by push: the fetched channel result is taken as a Contact and
 * added to the logged user's contacts if absent. An offline caller ends the call with "User
 * Offline". Otherwise FCMConnect runs, and FCMConnectCallback subscribes the contact, sets
 * MQTTStarted so endCall later disconnects, and replays the pushed packet into the visio module as
 * if it came over MQTT. Every failure ends the call and reaches the original callback's onError;
 * its onSuccess runs only after the replay.
 */
package com.lanmeza.mqttchat.modules.visio;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.models.FSData;
import com.lanmeza.mqttchat.modules.visioA;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectContactCallback extends CallbackListener {
    private final CallClient client;
    private final FSData fsData;
    private final CallbackListener callback;

    public ConnectContactCallback(CallClient client, FSData data, CallbackListener listener) {
        this.client = client;
        this.fsData = data;
        this.callback = listener;
    }

    @Override
    public void onError(String errorMessage) {
        callback.onError(errorMessage);
    }

    @Override
    public void onSuccess(final Object result) {

        final Contact contact = (Contact) result;

        // A negative index means the contact is not yet in the list.
        if (!(MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(fsData.fromUserId) >= 0)) {
            MqttChatA.getInstance().getLoggedUser().getContacts().add(contact);
        }

        if (contact.getUser().getStatus().equals(Presence.OFFLINE)) {
            client.endCall();
            callback.onError("User Offline");
        } else {
            FCMConnectCallback fcmCallback = new FCMConnectCallback(contact);
            MqttChatA.getInstance().FCMConnect(fcmCallback);
        }
    }

    class FCMConnectCallback extends CallbackListener {
        private final Contact contact;

        FCMConnectCallback(Contact contact) {
            this.contact = contact;
        }

        @Override
        public void onError(String errorMessage) {
            client.endCall();
            callback.onError(errorMessage);
        }

        @Override
        public void onSuccess(Object result) {
            try {
                MqttChatA.getInstance().getLoggedUser().getContacts().subscribeContactToMqtt(contact);
                // Set before the replay, so an endCall caused by a bad packet also disconnects
                // MQTT.
                client.MQTTStarted = true;
                Visio visioModule = (Visio) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);

                int fromUserId = fsData.fromUserId;
                // Any action other than "audio" is replayed as a video call.
                visioA.Action action = fsData.action.equals("audio") ? visioA.Action.audio : visioA.Action.video;
                JSONObject packet = new JSONObject(fsData.packet);

                visioModule.onReceiveVisioData(fromUserId, action, fsData.id, fsData.cmd, fsData.da, fsData.db, packet);
                callback.onSuccess(result);

            } catch (JSONException exp) {
                client.endCall();
                callback.onError(exp.getMessage());
            }
        }
    }
}
