/*
 * Read-only checks on the logged-in user's contact list that the event callbacks use to decide
 * whether a send or call is allowed. Each helper looks up the contact index by user id through the
 * MqttChat singleton and treats a negative index as an unknown contact, giving false, or null for
 * the name.
 */
package com.zensaza.app.modules.mqttchat.events;

import com.zensaza.app.Config;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.gui.MqttChat;

public class EventsCallbacksUtil {

    /**
     * True once the contact has sent at least one stored message, or when the stored list has at
     * least Config.offset minus one entries even if none came from them. An empty list or an
     * unknown contact gives false.
     */
    public static boolean thereIsReceivedMessage(int withUserId) {
        int contactIndex=MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(withUserId);
        if (contactIndex<0)
            return false;
        Contact contact=MqttChat.getInstance().getLoggedUser().getContacts().get(contactIndex);

        if (contact.getMessages().size()==0)
            return false;

        for (Message m : contact.getMessages()){
            if (m.getFrom()==withUserId) {
                return true;
        }
        }

        if (contact.getMessages().size()>=Config.offset-1)
            return true;

        return false;
    }

    public static boolean canSendMessage(int withUserId){
        int contactIndex=MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(withUserId);
        if (contactIndex<0)
            return false;
        Contact contact=MqttChat.getInstance().getLoggedUser().getContacts().get(contactIndex);
        // Allows up to three stored messages in the conversation: 3 returns true, 4 returns false.
        if (contact.getMessages().size()<=3)
            return true;
        return false;
    }

    public static String getContactName(int userId){
        int contactIndex=MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(userId);
        if (contactIndex<0)
            return null;
        Contact contact=MqttChat.getInstance().getLoggedUser().getContacts().get(contactIndex);
        // Joins first name and surname with two spaces. Callers insert the result, which may be
        // null, into string resources.
        return contact.getUser().getName()+"  "+contact.getUser().getSurName();
    }


}
