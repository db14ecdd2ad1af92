/*
 * Receives each MQTT connection event and payload event and applies it to the shared client state
 * reached through MqttChatA.getInstance(): the logged user's contacts, the presence handler, the
 * messenger subscriptions and the message store. Most handlers update that state first. They then
 * tell the GUI controller, and last the MqttChatA callbacks, plugins or modules, so listeners read
 * data that is already updated. Events from a user id not yet in the contact list are either
 * dropped or passed through newContact, whose success callback finishes the work asynchronously.
 * Connect and reconnect resubscribe to the topic groups and restart the presence handling that
 * connection loss stops.
 */
package com.lanmeza.mqttchat.core.mqtt;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackExtended;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.listeners.MqttEventsListener;
import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.modules.VisioListener;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.plugins.pluginA;

import org.json.JSONObject;

public class MqttEvents implements MqttEventsListener {


    public MqttEvents() {
    }

    @Override
    public void mqtt_ConnectionFail(String errorMessage) {
        MqttChatA.getInstance().getMqttchatGuiController().mqtt_ConnectionFail(errorMessage);
    }

    @Override
    public void mqtt_ConnectionLost(Throwable err) {
        // The lost flag and the sync reset come first, so the GUI, plugins and modules notified
        // below already see the lost state.
        MqttChatA.getInstance().setConnectionLost(true);
        MqttChatA.getInstance().getLoggedUser().resetSync();

        // Stops presence handling. mqtt_ConnectionSuccess restarts it with lounchAwayHandler, and
        // mqtt_reConnectSuccess restarts it with startHandler.
        MqttChatA.getInstance().getMyPresence().stopHandler();

        MqttChatA.getInstance().getMqttchatGuiController().mqtt_ConnectionLost(err);

        // Plugins are notified before modules here and in both connect handlers.
        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for (pluginA p : MqttChatA.getInstance().getPlugins()) {
                p.onMqttLost();
            }
        }

        if (MqttChatA.getInstance().getModules().size() > 0) {
            for (moduleA m : MqttChatA.getInstance().getModules()) {
                m.onMqttLost();
            }
        }


    }

    @Override
    public void mqtt_ConnectionSuccess() {

        // On first connect the lost flag is cleared and the user's own status is republished.
        // Messages and notifications are then subscribed, friend actions only when friends are
        // enabled, and visio data only when the visio module is installed.
        MqttChatA.getInstance().setConnectionLost(false);
        MqttChatA.getInstance().getMyPresence().setUserStatus(MqttChatA.getInstance().getLoggedUser().getUserStatus(), null);
        MqttChatA.getInstance().getMyMessenger().subscribeToReceiveMessages();
        MqttChatA.getInstance().getMyMessenger().subscribeToReceiveNotifications();
        if (MqttChatA.getInstance().isUseFriends())
            MqttChatA.getInstance().getMyMessenger().subscribeToReceiveFriendsActions();

        MqttChatA.getInstance().getMyPresence().lounchAwayHandler();

        if (MqttChatA.getInstance().getModuleByName(moduleA.VISIO) != null) {
            MqttChatA.getInstance().getMyMessenger().subscribeToReceiveVisioData();
        }

        // Contacts are loaded from the local database first, and the network sync through
        // getContacts starts only in the success callback. The GUI therefore sees these events in
        // order: DB begin, DB complete, sync begin, any partial syncs, then sync complete or sync
        // error.
        MqttChatA.getInstance().getMqttchatGuiController().onContactsLoadingFromDBBegin();
        MqttChatA.getInstance().getLoggedUser().loadContactsFromDB(new CallbackListener() {
            @Override
            public void onSuccess(Object object) {
                MqttChatA.getInstance().getMqttchatGuiController().onContactsLoadingFromDBComplete();

                MqttChatA.getInstance().getMqttchatGuiController().onContactsSyncBegin();
                MqttChatA.getInstance().getLoggedUser().getContacts(new CallbackExtended() {
                    @Override
                    public void partialOK(Object object) {
                        MqttChatA.getInstance().getMqttchatGuiController().onContactsPartialSync();
                    }

                    @Override
                    public void OK(Object object) {
                        MqttChatA.getInstance().getMqttchatGuiController().onContactsSyncComplete();
                    }

                    @Override
                    public void KO(String message) {
                        MqttChatA.getInstance().getMqttchatGuiController().onContactsSyncError(message);
                    }
                });
            }

            // If the database load fails, no network sync starts and the GUI gets no further
            // contact event from this chain.
            @Override
            public void onError(String message) {

            }
        });

        // This runs right after the database load is started, not after it finishes, so the GUI
        // connection event can arrive before the contacts are loaded.
        MqttChatA.getInstance().getMqttchatGuiController().mqtt_ConnectionSuccess();


        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for (pluginA p : MqttChatA.getInstance().getPlugins()) {
                p.onMqttConnect();
            }
        }

        if (MqttChatA.getInstance().getModules().size() > 0) {
            for (moduleA m : MqttChatA.getInstance().getModules()) {
                m.onMqttConnect();
            }
        }
    }

    @Override
    public void mqtt_reConnectSuccess() {
        // Reconnect differs from first connect in three ways: it republishes status through
        // setSystemStatus, it restarts presence with startHandler, and it syncs contacts from the
        // network without reloading them from the database.
        MqttChatA.getInstance().setConnectionLost(false);
        MqttChatA.getInstance().getMyPresence().setSystemStatus(MqttChatA.getInstance().getLoggedUser().getUserStatus(), null);
        MqttChatA.getInstance().getMyMessenger().subscribeToReceiveMessages();
        MqttChatA.getInstance().getMyMessenger().subscribeToReceiveNotifications();

        if (MqttChatA.getInstance().isUseFriends())
            MqttChatA.getInstance().getMyMessenger().subscribeToReceiveFriendsActions();


        if (MqttChatA.getInstance().getModuleByName(moduleA.VISIO) != null) {
            MqttChatA.getInstance().getMyMessenger().subscribeToReceiveVisioData();
        }

        MqttChatA.getInstance().getMyPresence().startHandler();

        MqttChatA.getInstance().getMqttchatGuiController().onContactsSyncBegin();
        MqttChatA.getInstance().getLoggedUser().getContacts(new CallbackExtended() {
            @Override
            public void partialOK(Object object) {
                MqttChatA.getInstance().getMqttchatGuiController().onContactsPartialSync();
            }

            @Override
            public void OK(Object object) {
                MqttChatA.getInstance().getMqttchatGuiController().onContactsSyncComplete();
            }

            @Override
            public void KO(String message) {
                MqttChatA.getInstance().getMqttchatGuiController().onContactsSyncError(message);
            }
        });

        MqttChatA.getInstance().getMqttchatGuiController().mqtt_reConnectSuccess();

        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for (pluginA p : MqttChatA.getInstance().getPlugins()) {
                p.onMqttReconnect();
            }
        }

        if (MqttChatA.getInstance().getModules().size() > 0) {
            for (moduleA m : MqttChatA.getInstance().getModules()) {
                m.onMqttReconnect();
            }
        }
    }


    @Override
    public void onMqttFriendsActionArrive(int from, PAYLOAD.FriendsActions fa) {

        // A friend add or remove refreshes the whole contact list instead of editing one entry.
        // The GUI is told after the refresh has been started.
        MqttChatA.getInstance().refreshContactsList();
        MqttChatA.getInstance().getMqttchatGuiController().onMqttFriendsActionArrive(from, fa);
    }

    @Override
    public void onMqttNotificationArrive(Notification notification) {

        // Notifications go straight to MqttChatA without touching any contact state.
        MqttChatA.getInstance().onNotificationArrive(notification);
    }

    @Override
    public void onMqttMessageMessageArrive(final int from, final Message message) {


        // A negative index means the sender is not yet a contact.
        final int fromContactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(from);
        if (fromContactIndex >= 0) {
            Contact c = MqttChatA.getInstance().getLoggedUser().getContacts().get(fromContactIndex);
            c.incCount();

            // If the contact's new-message sync flag is set, the message joins the in-memory list
            // and the database, and the last-message summary is recomputed. Otherwise only the
            // summary is replaced, and the list and database stay unchanged.
            if (c.getmSyncMessage().isSync_new_messages_set()) {
                c.getMessages().add(message);
                c.getmMessagesDb().saveMessage(message);
                c.updateLatMessageAuto();

            } else {
                c.setLastMessage(message);
            }


            // An open conversation updates the last-read id for this sender before the unread
            // total is recomputed below.
            if (c.isOpen()) {
                MqttChatA.getInstance().getLoggedUser().updateLastReadMessageId(from);
            }


            // Contacts are re-sorted and the unread total is refreshed before any listener is
            // told, so the GUI and app callbacks see the new order and count.
            MqttChatA.getInstance().getLoggedUser().sortContacts();
            MqttChatA.getInstance().updateNotReadMessagesCount();

            MqttChatA.getInstance().getMqttchatGuiController().onMqttMessageMessageArrive(from, message);
            MqttChatA.getInstance().onIncomingMessage(from, message);
        } else {
            // For an unknown sender the contact is created asynchronously, and on success only the
            // unread count and the notifications run. This branch does not add the message to any
            // list, database or last-message field. A failure goes to raiseError with code -1 and
            // no notification is sent.
            MqttChatA.getInstance().getLoggedUser().newContact(from, new CallbackListener() {
                @Override
                public void onSuccess(Object object) {
                    MqttChatA.getInstance().updateNotReadMessagesCount();
                    MqttChatA.getInstance().getMqttchatGuiController().onMqttMessageMessageArrive(from, message);
                    MqttChatA.getInstance().onIncomingMessage(from, message);
                }

                @Override
                public void onError(String message) {
                    MqttChatA.getInstance().raiseError(-1, message);
                }
            });
        }
    }

    @Override
    public void onMqttAckMessageArrive(int from, Ack ack, final Message message) {
        // Acks for sent messages are matched by tag against the contact's local message list.
        final int contactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(from);
        if (contactIndex < 0) {
            final int temp = from;
            // For an unknown sender the whole method runs again with the same arguments once
            // newContact succeeds, and that second run finds the contact. The return below skips
            // onAckMessage on this first pass, so it fires once, from the retried call.
            MqttChatA.getInstance().getLoggedUser().newContact(from, new CallbackListener() {
                @Override
                public void onSuccess(Object object) {
                    onMqttAckMessageArrive(temp,ack,message);
                }

                @Override
                public void onError(String message) {
                    MqttChatA.getInstance().raiseError(-1, message);
                }
            });
            return;
        } else {
            Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex);
            int msgIndex = contact.getMessageIndexByTag(ack.getTag());
            // No local message carries this tag, so the message passed in is filled from the ack
            // and stored like an incoming one. Its state is 2 when the ack reports delivery,
            // otherwise 1. For example, a delivered ack with id 57 gives state 2 and id 57.
            if (msgIndex < 0) {
                message.setState(ack.isDelivred() ? 2 : 1);
                message.setId(ack.getId());
                message.setSentDate(ack.getTimesTamp());

                if (contact.getmSyncMessage().isSync_new_messages_set()) {
                    contact.getMessages().add(message);
                    contact.getmMessagesDb().saveMessage(message);
                    contact.updateLatMessageAuto();

                } else {
                    contact.setLastMessage(message);
                }


                MqttChatA.getInstance().getLoggedUser().sortContacts();
                MqttChatA.getInstance().getMqttchatGuiController().onMqttAckMessageArrive(from, ack, message);
            } else {
                // The tag was found, so the stored copy takes the server id, state and sent flag.
                // It is saved to the database again only when sync is on. After that the list is
                // re-sorted and the summary recomputed.
                Message m = contact.getMessages().get(msgIndex);
                m.setId(ack.getId());
                m.setState(ack.isDelivred() ? 2 : 1);
                m.setSent(ack.isDelivred());

                if (contact.getmSyncMessage().isSync_new_messages_set())
                    contact.getmMessagesDb().saveMessage(m);

                contact.getMessages().sort();
                contact.updateLatMessageAuto();

                MqttChatA.getInstance().getLoggedUser().sortContacts();

                // The GUI receives the message argument, not the updated stored copy m.
                MqttChatA.getInstance().getMqttchatGuiController().onMqttAckMessageArrive(from, ack, message);
            }
        }

        // Reached from both known-contact branches, but never from the first pass of the
        // newContact branch.
        MqttChatA.getInstance().onAckMessage(from, ack, message);


    }


    @Override
    public void onMqttStatus0Arrive(int userid, String status, boolean micReady, boolean camReady, String timestamp) {
        // Presence for users outside the contact list is ignored.
        int index = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(userid);
        if (index < 0)
            return;
        Contact c = MqttChatA.getInstance().getLoggedUser().getContacts().get(index);
        c.getUser().getStatus();
        // Status, timestamp and mic/camera readiness simply overwrite the contact's previous
        // values.
        c.getUser().setStatus(status);
        c.getUser().setTimestamp(timestamp);
        c.setMicready(micReady);
        c.setCamready(camReady);
        // A contact who goes offline cannot still be typing, so the typing flag is cleared and the
        // GUI is told before the presence event.
        if (c.isTyping() && status.equals(Presence.OFFLINE)) {
            c.setTyping(false);
            MqttChatA.getInstance().getMqttchatGuiController().onMqttTypingMessageArrive(userid, false);
        }

        MqttChatA.getInstance().getMqttchatGuiController().onUserPresenceArrive(userid, status, micReady, camReady, timestamp);
        MqttChatA.getInstance().debugPresence(true, "User Presence Arrive : userId:" + userid + " ;status:" + status + " ;audioCap:" + micReady + " ;videoCap:" + camReady + " ;timestamp:" + timestamp);

        // The app-level callback runs last, after the GUI and the debug output.
        MqttChatA.getInstance().onUserPresenceUpdate(userid, status, micReady, camReady, timestamp);
    }


    @Override
    public void onMqttPingArrive() {
        // A ping is answered by republishing the logged user's own status through setUserStatus.
        MqttChatA.getInstance().getMyPresence().setUserStatus(MqttChatA.getInstance().getLoggedUser().getUserStatus(), null);
    }

    @Override
    public void onMqttVisioDataArrive(int from, visioA.Action action, int mid, String tag, int da, int db, JSONObject packet) {


        // Visio payloads are dropped when the visio module is not installed.
        visioA v = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if (v == null)
            return;

        // Audio actions are dropped when the settings report isAcOk false, and video actions when
        // isVcOk is false. All other actions pass whatever these settings are.
        if ((action.equals(visioA.Action.audio) && !MqttChatA.getInstance().getMySettings().isAcOk()) || (action.equals(visioA.Action.video) && !MqttChatA.getInstance().getMySettings().isVcOk()))
            return;


        if (MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(from) >= 0) {
            v.onReceiveVisioData(from, action, mid, tag, da, db, packet);
        } else {
            // The parameters are copied into final locals so the anonymous callback can use them.
            // The payload is delivered only after newContact succeeds.
            final int fromFinal = from;
            final visioA vF = v;
            final visioA.Action actionF = action;
            final int midF = mid;
            final String tagF = tag;
            final int daF = da;
            final int dbF = db;
            final JSONObject packetF = packet;

            MqttChatA.getInstance().getLoggedUser().newContact(from, new CallbackListener() {
                @Override
                public void onSuccess(Object object) {
                    vF.onReceiveVisioData(fromFinal, actionF, midF, tagF, daF, dbF, packetF);
                }

                @Override
                public void onError(String message) {
                    MqttChatA.getInstance().raiseError(-1, message);
                }
            });
        }
    }



    @Override
    public void onMqttVisioAckArrive(int from, visioA.Action action,  String tag,int callId,String cmd ) {
        // Visio acks, like visio rejects below, are forwarded only when the visio module exists,
        // and they do not require the sender to be a contact.
        VisioListener v = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if (v != null) {
            v.onVisioCallAck(from,action,tag,callId,cmd);
        }
    }


    /**
     * Avatar and profile events are accepted but change nothing here.
     */
    @Override
    public void onMqttAvatarArrive() {

    }

    @Override
    public void onMqttProfileArrive() {

    }

    @Override
    public void onMqttReadMessageArrive(int from, int mid,String read_date) {
        // Read receipts refer to messages this user sent to the user from.
        int contactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(from);

        if(contactIndex<0) {
            return;
        }

        Contact c = MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex);
        // The receipt's mid must match a local message. An unknown id, or a target already marked
        // read, ends the method with no event.
        int messageIndex = c.getMessageIndexByIdFromTop(mid);
        if(messageIndex<0) {
            return;
        }

        Message msg = c.getMessages().get(messageIndex);
        if(msg.isRead()){
            return;
        }

        // Every unread message sent to this contact whose server id runs from 1 up to mid is
        // marked read and saved, since reading mid implies the earlier ones were read. For mid 40
        // with unread ids 38, 40 and 41 and an unsent id 0, ids 38 and 40 are marked, while 41 and
        // 0 stay unread.
        for(Message m:c.getMessages()){
            if(m.getTo()==from && !m.isRead() && m.getId()<=mid && m.getId()>0){
                m.setRead(true);
                m.setRead_date(read_date);
                MqttChatA.getInstance().getDb().saveRead(m);
            }
        }

        // The summary is marked read only when the receipt's message is the contact's last one.
        if(msg.getId()==c.getLastMessage().getId()){
            c.setLastMessageAsRead();
        }

        MqttChatA.getInstance().getMqttchatGuiController().onMqttReadMessageArrive(from,mid,read_date);
        MqttChatA.getInstance().onReadingMessage(from,mid,read_date);

    }

    @Override
    public void onMqttVisioRejectArrive(int from, visioA.Action action,int call_id, String reason, JSONObject packet) {
        VisioListener v = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
        if (v != null) {
            v.onRejectVisioData(from, action,call_id,reason,packet);
        }
    }

    @Override
    public void onMqttTypingMessageArrive(int userId, boolean typing) {
        // Typing events from non-contacts are ignored. The flag is stored before the GUI and the
        // app are told.
        int index = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(userId);
        if(index<0)
            return;
        Contact c = MqttChatA.getInstance().getLoggedUser().getContacts().get(index);
        c.setTyping(typing);
        MqttChatA.getInstance().getMqttchatGuiController().onMqttTypingMessageArrive(userId, typing);
        MqttChatA.getInstance().onUserTyping(userId,typing);
    }

    @Override
    public void onMqttRejectMessageArrive(int from,String reason,Message message){
        int contactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(from);
        if(contactIndex>=0) {

            // Only a blocked_user rejection removes the sent message, matched by tag, from the
            // local list. Other reasons leave it in place.
            if (reason.equals("blocked_user")) {
                Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex);
                int msgIndex = contact.getMessageIndexByTag(message.getTag());
                if (msgIndex >= 0) {
                    contact.getMessages().remove(msgIndex);
                }
            }
            MqttChatA.getInstance().getMqttchatGuiController().onMqttRejectMessageArrive(from,reason,message);
            }

            // The app-level reject callback fires even when the sender is not a contact, while the
            // GUI is told only for contacts.
            MqttChatA.getInstance().onRejectMessage(from,reason,message);

    }
}
