package com.lanmeza.mqttchat.core.fcm;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.listeners.MqttEventsListener;
import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.core.mqtt.PAYLOAD;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.plugins.pluginA;

import org.json.JSONObject;

/**
 * ajuster la maniere de fonctionnement pour prendre en charge le mqtt arrivant via FCM
 */

public class FCMMQTTListener implements MqttEventsListener {

    /**
     * Chargement de: Mettre ejour les objets selon le contxte
     */
    @Override
    public void mqtt_ConnectionSuccess() {

        // The lost flag is cleared first, so plugins and modules already see the connection as up
        // when their hooks run.
        MqttChatA.getInstance().setConnectionLost(false);

        MqttChatA.getInstance().getMyPresence().lounchAwayHandler();

        // Plugins are always notified before modules. The lost and reconnect handlers keep the
        // same order, so keep them aligned.
        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for (pluginA mqttChatPlugin : MqttChatA.getInstance().getPlugins()) {
                mqttChatPlugin.onMqttConnect();
            }
        }

        if (MqttChatA.getInstance().getModules().size() > 0) {
            for (moduleA mqttChatModule : MqttChatA.getInstance().getModules()) {
                mqttChatModule.onMqttConnect();
            }
        }
    }

    /**
     * Partiel de: Rien
     *
     * @param cause la cause de l'erreure
     */
    @Override
    public void mqtt_ConnectionFail(String cause) {

    }

    /**
     * Perdre de la connexion MQTT: Mettre ejour les objets selon le contxte
     *
     * @param cause la cause d'interruption.
     */
    @Override
    public void mqtt_ConnectionLost(Throwable cause) {

        // The flag is set before the presence handler stops and before any hook runs, so they all
        // observe the lost state.
        MqttChatA.getInstance().setConnectionLost(true);

        // Stopped here and restarted on reconnect, so the presence handler does not run while MQTT
        // is down.
        MqttChatA.getInstance().getMyPresence().stopHandler();

        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for (pluginA mqttChatPlugin : MqttChatA.getInstance().getPlugins()) {
                mqttChatPlugin.onMqttLost();
            }
        }

        if (MqttChatA.getInstance().getModules().size() > 0) {
            for (moduleA mqttChatModule : MqttChatA.getInstance().getModules()) {
                mqttChatModule.onMqttLost();
            }
        }
    }

    /**
     * Reconnexion Run: Mettre ejour l'tat d'Utilisateur.
     */
    @Override
    public void mqtt_reConnectSuccess() {

        MqttChatA.getInstance().setConnectionLost(false);

        /* Mettre ejour l'tat d'Utilisateur */
        MqttChatA.getInstance().getMyPresence().setSystemStatus(MqttChatA.getInstance().getLoggedUser().getUserStatus(), null);

        // The visio data subscription is renewed only when a visio module is registered.
        if (MqttChatA.getInstance().getModuleByName(moduleA.VISIO) != null) {
            MqttChatA.getInstance().getMyMessenger().subscribeToReceiveVisioData();
        }

        // Restarted after the status has been published again, pairing with the stop in the
        // connection lost handler.
        MqttChatA.getInstance().getMyPresence().startHandler();

        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for (pluginA mqttChatPlugin : MqttChatA.getInstance().getPlugins()) {
                mqttChatPlugin.onMqttReconnect();
            }
        }

        if (MqttChatA.getInstance().getModules().size() > 0) {
            for (moduleA mqttChatModule : MqttChatA.getInstance().getModules()) {
                mqttChatModule.onMqttReconnect();
            }
        }

    }

    /**
     * Recevoir l'avatar d'un utilisateur: Rien;
     */
    @Override
    public void onMqttAvatarArrive() {

    }

    /**
     * Recevoir le profil d'un utilisateur: Rien.
     */
    @Override
    public void onMqttProfileArrive() {

    }

    /**
     * Accuser de rception par MQTT: Rien.
     *
     * @param from l'identifiant d'utilisateur destinataire.
     * @param ack   la commande accuse
     */
    @Override
    public void onMqttAckMessageArrive(int from, Ack ack, Message message) {

    }



    /**
     * Refus de commande par MQTT: Rien.
     *
     * @param from    l'identifiant d'utilisateur destinataire.
     * @param cmdname le nom de la commande refuse
     * @param message le Message associ.
     */
    @Override
    public void onMqttRejectMessageArrive(int from, String cmdname, Message message) {

    }

    /**
     * Contact en cours de frappe: Rien.
     *
     * @param fromUserId identifiant du Contact concern.
     * @param isTyping   vrai s'il tape.
     */
    @Override
    public void onMqttTypingMessageArrive(int fromUserId, boolean isTyping) {

    }


    /**
     * Rception mise a jour status 0.
     *
     * @param fromUserId l'identifiant d'utilisateur pourvoyeur.
     * @param action     l'etat d'Utilisateur.
     * @param download   si le rsultat est provenant d'un download.
     * @param isLocal    si le rsultat est en cache.
     * @param error      messages d'erreure.
     */
    @Override
    public void onMqttStatus0Arrive(int fromUserId, String action, boolean download, boolean isLocal, String error) {

    }

    /**
     * Rception d'un message: Rien.
     *
     * @param fromUserId l'identifiant d'utilisateur pourvoyeur.
     * @param message    la rponse serveur regue.
     */
    @Override
    public void onMqttMessageMessageArrive(int fromUserId, Message message) {

    }



    /**
     * Rception des accus Visio: Rien.
     */
    @Override
    public void onMqttVisioAckArrive(int fromUserId, visioA.Action type, String cmd, int chunkSize, String cap) {

    }

    /**
     * Rception de donnes Visio: transmettre au module visio,
     * apres avoir cree le canal du contact s'il n'est pas connu.
     * @param da la first infos.
     * @param db la second infos.
     */
    @Override
    public void onMqttVisioDataArrive(int fromUserId, visioA.Action action, int id, String cmd, int da, int db, JSONObject jsonObject) {
        // Without a registered visio module, the incoming visio data is dropped.
        visioA visioModule = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if (visioModule != null) {
            // A sender already in the contact list gets the data at once. An unknown sender first
            // needs a channel, so delivery becomes asynchronous.
            if (MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(fromUserId) >= 0) {
                visioModule.onReceiveVisioData(fromUserId, action, id, cmd, da, db, jsonObject);
            } else {
                MqttChatA.getInstance().getLoggedUser()._newChannel(fromUserId, new CallbackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        Contact challengerTmp = (Contact) response;
                        // The index is checked again inside the callback because another arrival
                        // may have added this contact while the request was pending. This keeps
                        // duplicate contacts out of the list.
                        int indexTemp = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(fromUserId);
                        if (indexTemp < 0) {
                            MqttChatA.getInstance().getLoggedUser().getContacts().add(challengerTmp);
                        }
                        // Data is delivered only once the sender is in the contact list.
                        visioModule.onReceiveVisioData(fromUserId, action, id, cmd, da, db, jsonObject);
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the visio data is not delivered; the error is raised with
                        // code -1.
                        MqttChatA.getInstance().raiseError(-1, error);
                    }
                });
            }
        }
    }

    /**
     * Rception de messages Visio: Rien.
     *
     * @param type le type de requte.
     * @param cmd  les donnees supplemantaire.
     */
    @Override
    public void onMqttVisioRejectArrive(int fromUserId, visioA.Action type, int id, String cmd, JSONObject jsonObject)  {

    }

    /**
     * Recevoir l'ping'un Contact: Rien.
     */
    @Override
    public void onMqttPingArrive() {

    }

    /**
     * Recevoir l'une Notification: Rien.
     *
     * @param notification la Notification reue.
     */
    @Override
    public void onMqttNotificationArrive(Notification notification) {

    }

    /**
     * Recevoir les relations d'un Membre: Rien.
     */
    @Override
    public void onMqttFriendsActionArrive(int contactId, PAYLOAD.FriendsActions action) {

    }

    /**
     * Recevoir l'accus d'un lu message: Rien.
     *
     * @param from    l'identifiant d'utilisateur.
     * @param confid l'identiif du message.
     * @param readOn date de lecture
     */
    @Override
    public void onMqttReadMessageArrive(int from, int confid, String readOn) {
    }
}
