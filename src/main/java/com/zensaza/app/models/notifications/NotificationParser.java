/*
 * Turns payloads into concrete notification objects. addType fills a map from type key to class
 * name. Each getNotification looks up a key, instantiates the mapped class by reflection and
 * copies fields onto it. One overload parses an MQTT chat notification's JSON data; the other
 * rebuilds from a stored Notification. Any exception is printed and gives null.
 */
package com.zensaza.app.models.notifications;

import com.zensaza.app.models.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationParser {
    /**
     * Values are fully qualified class names. Each class must extend NotificationA and have a
     * public no-arg constructor for newInstance.
     */
    private Map<String, String> notificationsList = new HashMap<>();

    public void addType(String notificationType, String notificationClassName){
        // The first registration wins, so a later addType for the same key is ignored.
        if(!notificationsList.containsKey(notificationType)){
            notificationsList.put(notificationType, notificationClassName);
        }
    }

    public NotificationA getNotification(com.lanmeza.mqttchat.core.messenger.Notification mqttNotification){
        try {
            // "type", "data" and "id" are required. A missing one throws a JSONException, caught
            // below, which makes the whole result null.
            JSONObject inputJSON = new JSONObject(mqttNotification.getData());
            String nTypeKey = inputJSON.getString("type");
            String nDataKey = inputJSON.getString("data");
            NotificationA notificationA = null;
            // Tries the "type" value first and uses the "data" value as a key only when the type
            // is unregistered. If neither matches, nothing is built and null is returned.
            if(notificationsList.containsKey(nTypeKey)){
                notificationA = (NotificationA) Class.forName(notificationsList.get(nTypeKey)).newInstance();
            }else if(notificationsList.containsKey(nDataKey)){
                notificationA = (NotificationA) Class.forName(notificationsList.get(nDataKey)).newInstance();
            }
            if(notificationA != null){
                notificationA.setId(inputJSON.getInt("id"));
                // A user is attached only when "userA" is present and above zero; for example,
                // userA 0 leaves getUserA() null. Once attached, "gender" is also required, and
                // the name and avatar come from the MQTT title and icon.
                if(inputJSON.has("userA") && inputJSON.getInt("userA") > 0) {
                    User userA = new User();
                    userA.setId(inputJSON.getInt("userA"));
                    userA.setGender(inputJSON.getInt("gender"));
                    userA.setAvatar_link(mqttNotification.getIcon());
                    userA.setName(mqttNotification.getTitle());
                    notificationA.setUserA(userA);
                }
                notificationA.setNotificationType(nTypeKey);
                // The "data" value, which may also have served as the lookup key, is stored as
                // dataJson.
                notificationA.setDataJson(nDataKey);
                notificationA.setRead(false);
                notificationA.setMqttTitle(mqttNotification.getTitle());
                return notificationA;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public NotificationA getNotification(Notification notification){
        try {
            NotificationA notificationA = null;
            if(notificationsList.containsKey(notification.getNotificationType())){
                notificationA = (NotificationA) Class.forName(notificationsList.get(notification.getNotificationType())).newInstance();
            }else if(notificationsList.containsKey(notification.getDataJson())){
                notificationA = (NotificationA) Class.forName(notificationsList.get(notification.getDataJson())).newInstance();
            }
            if(notificationA != null){
                notificationA.setId(notification.getId());
                notificationA.setUserA(notification.getUserA());
                notificationA.setNotificationType(notification.getNotificationType());
                notificationA.setDataJson(notification.getDataJson());
                notificationA.setRead(notification.isRead());
                notificationA.setMqttTitle(notification.getMqttTitle());
            }
            // With no match, notificationA is still null here, so the caller gets null just as on
            // failure.
            return notificationA;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
