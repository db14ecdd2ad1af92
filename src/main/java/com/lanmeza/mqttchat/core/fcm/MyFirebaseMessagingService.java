package com.lanmeza.mqttchat.core.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.listeners.FCMListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.core.util.Util;
import com.lanmeza.mqttchat.modules.VisioFCMListener;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visioA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for FCM pushes. It routes webrtc, message and notification payloads to the GUI
 * controller, the visio module or the library.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements FCMListener, VisioFCMListener {

    /**
     * Rception d'une Notification via FCM: transmettre au controleur GUI et a la lib.
     *
     * @param settingsFcmOk vrai si les notifications sont activees.
     * @param userId  l'identifiant d'utilisateur propritaire de la Notification. a ne pas confondre avec l'userid de "Notification"
     * @param n la Notification classe.
     */
    @Override
    public void onFcmNotificationArrive(boolean settingsFcmOk, int userId, Notification n) {

        // The GUI controller is told before the library. The settings flag is passed along, not
        // enforced, so each side decides what to do with a disabled setting.
        MqttChatA.getInstance().debugFCM(true, "onFcmNotificationArrive :notificationSettingEnabled:" + settingsFcmOk + ",toUserId:" + userId + ",notification:" + n.toString());
        MqttChatA.getInstance().getMqttchatGuiController().onFcmNotificationArrive(settingsFcmOk, userId, n);
        MqttChatA.getInstance().onFCMNotificationArrive(settingsFcmOk, userId, n);

    }

    /**
     * Rception d'un message via FCM: transmettre au controleur GUI.
     *
     * @param userid l'identifiant d'utilisateur.
     * @param message    la rponse serveur regue.
     */
    @Override
    public void onFcmOfflineMessageArrive(int from, int userid, String name, String surname, String avatar, int gender, Message message) {

        MqttChatA.getInstance().debugFCM(true, "onFcmOfflineMessageArrive :fromUserId:" + from + ",message:" + message.toString());
        MqttChatA.getInstance().getMqttchatGuiController().onFcmOfflineMessageArrive(from, userid,name,surname,avatar,gender,message);
    }

    /**
     * Rception d'un audio via FCM: transmettre au module visio.
     * @param from l'identifiant d'utilisateur destin.
     * @param myid l'identifiant d'utilisateur propritaire de la Notification. a ne pas confondre avec l'userid de "Notification"
     * @param id identifiant de l'action visio
     * @param da l'part1 de l'action visio
     * @param db l'part2 de l'action visio
     * @param jsonObject les donnees
     */
    @Override
    public void onFcmOfflineAudioArrive(int from, int myid, String name, String surname, String avatar, int gender, int id, String cmd, int da, int db, JSONObject jsonObject) {
        visioA visioModule = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if (visioModule != null) {
            visioModule.onFcmOfflineAudioArrive(from, myid, name, surname, avatar, gender, id, cmd, da, db, jsonObject);
        }
    }

    /**
     * Rception d'une video via FCM: transmettre au module visio.
     * @param from l'identifiant d'utilisateur destin.
     * @param myid l'identifiant d'utilisateur propritaire de la Notification. a ne pas confondre avec l'userid de "Notification"
     * @param id identifiant de l'action visio
     * @param da l'part1 de l'action visio
     * @param db l'part2 de l'action visio
     * @param jsonObject les donnees
     */
    @Override
    public void onFcmOfflineVideoArrive(int from, int myid, String name, String surname, String avatar, int gender, int id, String cmd, int da, int db, JSONObject jsonObject) {
        visioA visioModule = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if (visioModule != null) {
            visioModule.onFcmOfflineVideoArrive(from, myid, name, surname, avatar, gender, id, cmd, da, db, jsonObject);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage fCMMessage) {

        // The logged user id is read once, then compared against each payload's recipient.
        int myid = MqttChatA.getInstance().getLoggedUser().getUserId();

        MqttChatA.getInstance().debugFCM(true, "FCM Message :" + fCMMessage.getData().toString());
        MqttChatA.getInstance().debugFCM(true, "FCM Logged userId :" + myid);

        if ("webrtc".equals(fCMMessage.getData().get("type"))) {
            // Webrtc pushes are processed only while the logged user is not connected.
            if (MqttChatA.getInstance().getLoggedUser().isConnected()) {
                return;
            }
            String fcmResponse = MqttChatA.getInstance().getmFCMmultiParts().checkMultiParts(fCMMessage.getData());
            // Null means more parts are pending or the part was malformed; either way nothing is
            // dispatched yet.
            if (fcmResponse == null) {
                return;
            }
            //traiter le fcm
            try {
                JSONObject fcmData = new JSONObject(fcmResponse);
                JSONObject visio_data = new JSONObject(fcmData.getString("visio_data"));
                JSONObject contact = new JSONObject(fcmData.getString("contact"));
                int fromUserid = fcmData.getInt("fromUserid");
                int toUserid = fcmData.getInt("toUserid");

                //ignorer si l'Utilisateur propritaire en cours n'est pas destinataire.
                if (myid != toUserid) {
                    return;
                }

                JSONObject fromUserPacket = visio_data.getJSONObject("data");

                //tait-ce un audio ou une video
                if (visio_data.getString("action").equals("audio")) {

                    // Audio calls are dropped when the audio setting is off.
                    if (!MqttChatA.getInstance().getMySettings().isAcOk()) {
                        return;
                    }
                    // The db field is optional: a missing or non-integer value becomes 0.
                    onFcmOfflineAudioArrive(fromUserid, toUserid,
                            Util.capitalizeString(contact.getString("name")), Util.capitalizeString(contact.getString("surname")), contact.getString("avatar_link"), contact.getInt("gender"),
                            fromUserPacket.getInt("id"), fromUserPacket.getString("cmd"), fromUserPacket.getInt("da"), (fromUserPacket.has("db") && fromUserPacket.get("db") instanceof Integer ? fromUserPacket.getInt("db") : 0), fromUserPacket.getJSONObject("packet"));
                } else {

                    // Any action other than audio is handled as video, gated by the video setting.
                    if (!MqttChatA.getInstance().getMySettings().isVcOk()) {
                        return;
                    }
                    onFcmOfflineVideoArrive(fromUserid, toUserid,
                            Util.capitalizeString(contact.getString("name")), Util.capitalizeString(contact.getString("surname")), contact.getString("avatar_link"), contact.getInt("gender"),
                            fromUserPacket.getInt("id"), fromUserPacket.getString("cmd"), fromUserPacket.getInt("da"), (fromUserPacket.has("db") && fromUserPacket.get("db") instanceof Integer ? fromUserPacket.getInt("db") : 0), fromUserPacket.getJSONObject("packet"));
                }


            } catch (JSONException e) {
                // A parse error abandons this push. Its parts were already removed when assembled,
                // so it is not retried.
                e.printStackTrace();
            }


        } else if ("message".equals(fCMMessage.getData().get("type"))) {

            // Message pushes are dropped before any parsing when notifications are disabled.
            if (!MqttChatA.getInstance().getMySettings().isNotifications()) {
                return;
            }

            try {
                JSONObject fcmData = new JSONObject(fCMMessage.getData().toString());
                JSONObject fcmDataData = fcmData.getJSONObject("data");
                JSONObject messageData = new JSONObject(fcmDataData.getString("message_data"));
                JSONObject contact = new JSONObject(fcmDataData.getString("contact"));
                int fromUserid = fcmDataData.getInt("fromUserid");
                int toUserid = fcmDataData.getInt("toUserid");

                //ignorer si l'Utilisateur propritaire en cours n'est pas destinataire.
                if (myid != toUserid) {
                    return;
                }
                JSONObject j = messageData.getJSONObject("data");
                // The message is built from the inner data, with the sender and recipient ids
                // taken from the outer payload.
                Message message = Message.MessageFromJSON(fromUserid, toUserid, j);

                onFcmOfflineMessageArrive(fromUserid, toUserid,
                        Util.capitalizeString(contact.getString("name")), Util.capitalizeString(contact.getString("surname")), contact.getString("avatar_link"), contact.getInt("gender"),
                        message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("notification".equals(fCMMessage.getData().get("type"))) {

            // Notification pushes are not gated by the setting here; the setting is passed along
            // with the notification instead.
            try {
                JSONObject fcmData = new JSONObject(fCMMessage.getData().toString());
                JSONObject fcmDataData = fcmData.getJSONObject("data");
                JSONObject notificationData = new JSONObject(fcmDataData.getString("notification"));
                JSONObject j = notificationData.getJSONObject("data");
                int userIdC = j.getInt("userid");
                // Here the recipient is the notification's own userid field, not a toUserid entry.
                if (myid != userIdC) {
                    return;
                }
                Notification notification = Notification.fromJson(j);

                onFcmNotificationArrive(MqttChatA.getInstance().getMySettings().isNotifications(),userIdC, notification);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        /* les autres types sont transmis a la lib */
        else {
            // Any other type goes to the library with the raw push, unparsed.
            MqttChatA.getInstance().onReceiveOtherFCMData(fCMMessage);
        }
    }

}
