/*
 * Builds the MQTT topic strings used by the chat and maps incoming topics back to their templates.
 * Each builder puts the domain from the MqttChatA singleton in front of a printf-style template.
 * The template is filled with the logged-in user's id, a contact id or the connection's device id.
 * parseTopic matches a full topic against regexes and returns the matching template constant, and
 * getUseridFromTopic uses that to pull out the numeric ids. Every call reads the singleton's
 * domain, and most also read its logged-in user, so these must be set first.
 */
package com.lanmeza.mqttchat.core.mqtt;

import com.lanmeza.mqttchat.core.MqttChatA;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *
* This class build  the generic mqtt topics used for Mqtt chat
 */

public class TOPICS {

    //topics templates

    public static  String TOPIC_STATUS = "/users/%s";
    /**
     * The "+" is the MQTT single-level wildcard, so a subscription to this topic receives messages
     * from any sender; only the receiver slot is filled in.
     */
    public static  String TOPIC_RECEIVE_MESSAGE = "/message/from/+/to/%s";
    public static   String TOPIC_RECEIVE_NOTIFICATIONS = "/users/%s/notifications";
    public static   String TOPIC_RECEIVE_FRIENDS = "/friends/from/+/to/%s";
    /**
     * Send templates take two ids in topic order: the logged-in user as sender first, then the
     * recipient.
     */
    public static  String TOPIC_SEND_FRIENDS = "/friends/from/%s/to/%s";
    public static  String TOPIC_SEND_MESSAGE = "/message/from/%s/to/%s";
    public static  String TOPIC_DEVICE_STATUS = "/users/%s/device";
         //visio topics templates
    public static  String TOPIC_VISIO_SEND = "/visio/from/%s/to/%s";
    /**
     * The device id is part of the topic, so a call signal reaches only this device of the user
     * and not all of the user's devices.
     */
    public static   String TOPIC_VISIO_RECEIVE = "/visio/from/+/to/%s/device/%s";
    /**
     * A marker that parseTopic returns when no pattern matches; it is never used as a real topic.
     */
    public static   String UNKNOWN_TOPIC = "unknown_topic";


    //all mqttchat topics

    public static String buildMQTTTopicStatus(int userId) {
        // Unlike the other builders, this one takes any user id. For example, domain "chat" and
        // userId 5 give "chat/users/5".
        return MqttChatA.getInstance().getDomain() +String.format((TOPIC_STATUS), userId);
    }
    public static String buildMQTTTopicMessageReceive() {
        return MqttChatA.getInstance().getDomain() +String.format(TOPIC_RECEIVE_MESSAGE, MqttChatA.getInstance().getLoggedUser().getUserId());
    }
    public static String buildMQTTTopicNotifications() {
        return MqttChatA.getInstance().getDomain() +String.format(TOPIC_RECEIVE_NOTIFICATIONS, MqttChatA.getInstance().getLoggedUser().getUserId());
    }
    public static String buildMQTTTopicFriendsReceive() {
        return MqttChatA.getInstance().getDomain() +String.format(TOPIC_RECEIVE_FRIENDS, MqttChatA.getInstance().getLoggedUser().getUserId());
    }
    public static String buildMQTTTopicFriendsSend(int contactUserId) {
        return MqttChatA.getInstance().getDomain() +String.format(TOPIC_SEND_FRIENDS, MqttChatA.getInstance().getLoggedUser().getUserId(), contactUserId);
    }
    public static String buildMQTTTopicMessageSend(int receiverId) {
        return MqttChatA.getInstance().getDomain() +String.format(TOPIC_SEND_MESSAGE, MqttChatA.getInstance().getLoggedUser().getUserId(), receiverId);
    }
    public static String buildMQTTTopicDeviceStatus() {
        return MqttChatA.getInstance().getDomain() +String.format(TOPIC_DEVICE_STATUS, MqttChatA.getInstance().getLoggedUser().getUserId());
    }

    //Visio topics
    public static String buildMQTTTopicVisioReceive() {
        return MqttChatA.getInstance().getDomain() +String.format(TOPIC_VISIO_RECEIVE, MqttChatA.getInstance().getLoggedUser().getUserId(), MqttChatA.getInstance().getConParams().getDeviceId());
    }
    public static String buildMQTTTopicVisioSend(int receiverId) {
        return MqttChatA.getInstance().getDomain()+String.format(TOPIC_VISIO_SEND, MqttChatA.getInstance().getLoggedUser().getUserId(), receiverId);
    }


        //utils

    public static String parseTopic(String topic) {

        // String.matches must match the whole topic, so "chat/users/5" is a status topic while
        // "chat/users/5/notifications" fails here and is caught by the notifications check below.
        // The receive patterns fix the receiver to the logged-in user's id, so a topic addressed
        // to anyone else yields UNKNOWN_TOPIC.
        if (topic.matches(MqttChatA.getInstance().getDomain()+"/users/[0-9]+"))
            return TOPIC_STATUS;
        else

        if (topic.matches(MqttChatA.getInstance().getDomain()+"/message/from/[0-9]+/to/" +MqttChatA.getInstance().getLoggedUser().getUserId()))
            return TOPIC_RECEIVE_MESSAGE;
        else

        if (topic.matches(MqttChatA.getInstance().getDomain()+"/visio/from/[0-9]+/to/" + MqttChatA.getInstance().getLoggedUser().getUserId()+"/device/"+MqttChatA.getInstance().getConParams().getDeviceId()))
            return TOPIC_VISIO_RECEIVE;

        else

        if (topic.matches(MqttChatA.getInstance().getDomain()+"/users/[0-9]+/notifications"))
            return TOPIC_RECEIVE_NOTIFICATIONS;

        else

        if (topic.matches(MqttChatA.getInstance().getDomain()+"/friends/from/[0-9]+/to/" + MqttChatA.getInstance().getLoggedUser().getUserId()))
            return TOPIC_RECEIVE_FRIENDS;

        else

        return UNKNOWN_TOPIC;
    }

    public static  int[] getUseridFromTopic(String topic){

        String topiPattern = parseTopic(topic);
        // Matches each slash followed by digits; the slash is stripped before parsing.
        Pattern pattern = Pattern.compile("/" + "\\d+");
        Matcher matcher;
        // Stays null for notification and unknown topics, because no branch below handles them, so
        // callers must check for null.
        int users[] = null;

        if (topiPattern.equals(TOPIC_STATUS)) {
             users = new int[1];
            matcher= pattern.matcher(topic);
            matcher.find();
            // Only the first match is read, which is the watched user's id.
            users[0] = Integer.parseInt(matcher.group(0).replace("/",""));

        } else if (topiPattern.equals(TOPIC_RECEIVE_MESSAGE)||topiPattern.equals(TOPIC_RECEIVE_FRIENDS)) {
             // Ids are stored in the order they appear in the topic. With domain "chat", the topic
             // "chat/message/from/12/to/7" gives {12, 7}, that is sender then receiver.
             users = new int[2];
            matcher= pattern.matcher(topic);
            int i =0;
            while (matcher.find())
            {
                users[i] = Integer.parseInt(matcher.group(0).replace("/",""));
               i++;
            }
        } else if (topiPattern.equals(TOPIC_VISIO_RECEIVE)) {
            // Holds sender, receiver and device id; for example ".../visio/from/12/to/7/device/3"
            // gives {12, 7, 3}.
            users = new int[3];
            matcher= pattern.matcher(topic);
            int i=0;
            while (matcher.find())
            {
                users[i] = Integer.parseInt(matcher.group(0).replace("/",""));
                i++;
            }

        }
        return users;
    }

}
