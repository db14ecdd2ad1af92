/*
 * Keeps the in-memory contact list in step with the local database and MQTT presence
 * subscriptions. Contacts are identified by user id: add(int, E) ignores a contact already listed,
 * and sync either copies an incoming contact into the existing entry or appends and stores it,
 * subscribing in both cases. remove(int) deletes the stored channel and contact together, and
 * cleanAfterSync uses it to drop contacts returned by the database's getNotAAll query. Elements
 * are cast to Contact throughout, so only Contact elements work.
 */
package com.lanmeza.mqttchat.core.models;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * @hide
 */
public class ContactsArrayList<E> extends ArrayList<E> {

    /**
     * Updates target in place so references held elsewhere see the new values; user ids, and
     * anything not listed here, are left as they were.
     */
    private void copy(Contact source, Contact target) {

        target.setLastMessage(source.getLastMessage());
        target.getUser().setName(source.getUser().getName());
        target.getUser().setSurName(source.getUser().getSurName());
        target.getUser().setGender(source.getUser().getGender());
        target.getUser().setAvatarLink(source.getUser().getAvatarLink());
        target.getUser().setProfileLink(source.getUser().getProfileLink());
        target.setChannelId(source.getChannelId());
        target.setCount(source.getCount());
        target.setLocked(source.isLocked());

        // Status is replaced only when the incoming timestamp is not older. With target "100", a
        // source of "100" replaces it and "99" does not. An incoming contact without a timestamp
        // keeps the status of a target that has one.
        if (target.getUser().getTimestamp() == null || (source.getUser().getTimestamp() != null &&
                Integer.parseInt(source.getUser().getTimestamp()) >= Integer.parseInt(target.getUser().getTimestamp()))) {
            target.getUser().setStatus(source.getUser().getStatus());
            target.getUser().setTimestamp(source.getUser().getTimestamp());
            // A presence event fires only for a contact whose isOpen is true, carrying the
            // target's mic and camera readiness.
            if (target.isOpen()) {
                MqttChatA.getInstance().getMyPresence().getMyPresenceEvents().onUserPresenceArrive(
                        target.getUser().getUserId(), target.getUser().getStatus(), target.isMicready(), target.isCamready(), target.getUser().getTimestamp()
                );
            }
        }
    }

    /**
     * Only this overload checks for duplicates, subscribes and stores; add(E) and addAll are not
     * overridden, so they skip all three steps.
     */
    @Override
    public void add(int index, E element) {
        Contact contact = (Contact) element;
        if(getContactIndexByUserId(contact.getUser().getUserId()) == -1) {
            int userId = MqttChatA.getInstance()
                    .getLoggedUser().getUserId();
            super.add(index, element);
            this.subscribeContactToMqtt(contact);
            MqttChatA.getInstance().getDb().addContact(userId, (Contact) element);
        }
    }

    /**
     * Each contact returned by getNotAAll must be in this list, since a missing one gives index -1
     * to remove. An open conversation with it is finished first, and unsubscribe errors are
     * ignored.
     */
    public void cleanAfterSync() {
        //remove deleted contact from our DB
        final int userId = MqttChatA.getInstance()
                .getLoggedUser().getUserId();
        List<Contact> tmpNotInAllList = MqttChatA.getInstance().getDb().getNotAAll(userId);
        for(final Contact c : tmpNotInAllList) {

            //If this contact has an open discussion activity, close it
            if(MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity() != null &&
                    MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity().getToUserId() == c.getUser().getUserId()) {

                MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity().finish();
            }

            this.remove(getContactIndexByUserId(c.getUser().getUserId()));

            MqttChatA.getInstance().getMyMessenger().unSubscribeFromUserStatus(c.getUser().getUserId(), new CallbackListener() {
                @Override
                public void onError(String error) {

                }
                @Override
                public void onSuccess(Object response) {
                    MqttChatA.getInstance().debugSYNC(false, "CONTACT SYNC ---> Remove :" + c.getUser().getName());
                }
            });
        }
    }

    /**
     * Get the index of a contact by user id value
     * @param userId
     * @return the index, or -1 if not found
     */
    public int getContactIndexByUserId(int userId) {
        int index = 0;
        // Linear scan from the start; the first entry with a matching user id wins.
        Iterator iterator = super.listIterator();
        while (iterator.hasNext()) {
            Contact item = (Contact) iterator.next();
            if(item.getUser().getUserId()-userId == 0 ) return index;
            index++;
        }
        return -1;
    }

    /**
     * Appends through super.addAll, so no duplicate check, subscription or database write happens;
     * calling it twice lists every contact twice.
     */
    public void loadContactsFromDb() {
        int userId = MqttChatA.getInstance().getLoggedUser().getUserId();
        super.addAll((Collection<? extends E>) MqttChatA.getInstance().getDb().getAllContacts(userId));
    }

    /**
     * Deletes the stored channel, then removes the entry and passes it to deleteContact, returning
     * whatever that call returns.
     */
    @Override
    public E remove(int index) {
        int userId = MqttChatA.getInstance().getLoggedUser().getUserId();
        //delete channel first
        MqttChatA.getInstance().getDb().deleteChannel(userId, ((Contact) super.get(index)).getUser().getUserId());
        return (E) MqttChatA.getInstance().getDb().deleteContact(userId, (Contact) super.remove(index));
    }

    /**
     * The result arrives later and only sets the contact's MqttSubscriptionOk flag; the list and
     * database are not touched.
     */
    public void subscribeContactToMqtt(final Contact newContact) {
        MqttChatA.getInstance().getMyMessenger().subscribeToUserStatus(newContact.getUser().getUserId(), new CallbackListener() {
            @Override
            public void onError(String error) {
                newContact.setMqttSubscriptionOk(false);
            }
            @Override
            public void onSuccess(Object response) {
                newContact.setMqttSubscriptionOk(true);
            }
        });
    }

    /**
     * Matches by user id. An existing entry receives the incoming fields through copy and is
     * updated in the database. Otherwise the incoming contact is appended without the duplicate
     * check of add(int, E), then subscribed and added to the database.
     */
    public void sync(E element) {
        Contact newContact = (Contact) element;
        int index = getContactIndexByUserId(newContact.getUser().getUserId());
        final int userId = MqttChatA.getInstance()
                .getLoggedUser().getUserId();
        if (index >= 0) {
            MqttChatA.getInstance().debugSYNC(true, "CONTACT SYNC ---> Update :" + element.toString());
            Contact existing = (Contact) super.get(index);
            copy(newContact, existing);
            // Subscribes and stores the list entry the incoming fields were copied into.
            this.subscribeContactToMqtt(existing);
            MqttChatA.getInstance().getDb().updateContact(userId, existing);

        } else {
            MqttChatA.getInstance().debugSYNC(true, "CONTACT SYNC ---> Add :" + element.toString());
            super.add(element);
            this.subscribeContactToMqtt(newContact);
            MqttChatA.getInstance().getDb().addContact(userId, newContact);
        }
    }

    /**
     * Only calls resetSyncField for the logged-in user in the database; the list itself is not
     * changed.
     */
    public void unSync() {
        int userId = MqttChatA.getInstance().getLoggedUser().getUserId();
        MqttChatA.getInstance().getDb().resetSyncField(userId);
    }

}
