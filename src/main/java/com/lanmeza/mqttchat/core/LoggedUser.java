/*
 * Models the signed-in user: its id, its connection, load and sync flags, and an in-memory list of
 * contacts, each holding a conversation. Loading (load_contacts) and syncing (sync_contacts) are
 * done through SyncIntentService, started by Intent, with a ResultReceiver bringing back the
 * outcome. On success the list is sorted newest-first and the matching complete flag is set.
 * Server actions each use a fresh sdkUser carrying this user's id and report through a
 * CallbackListener; some of them end in a messenger call instead of answering directly.
 */
package com.lanmeza.mqttchat.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.lanmeza.mqttchat.core.clbs.CallbackExtended;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.SyncIntentService;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.core.models.ContactsArrayList;
import com.lanmeza.mqttchat.core.mqtt.PAYLOAD;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;
import com.lanmeza.mqttchat.sdk.RestResponse;
import com.lanmeza.mqttchat.sdk.sdkCallback;
import com.lanmeza.mqttchat.sdk.sdkUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class LoggedUser extends User {
    /**
     * sortContacts orders this list with the most recent conversation first. newContact and
     * newFriend insert at index 0 without re-sorting.
     */
    private ContactsArrayList<Contact> contacts;//the list of contacts or conversations of the user
    private Context ctx;
    private boolean connected;
    private String userStatus;//the statut of user
    private boolean contactsLoadComplete = false;//les contacts ont été chargé depuis la BD
    private boolean syncComplete;


    /**
     * Restores the stored user id from shared preferences, so isLogged still holds across restarts
     * after logIn. The flags start false until loading, syncing and connecting report otherwise.
     */
    public LoggedUser(Context ctx) {
        this.ctx = ctx;
        contacts = new ContactsArrayList<>();
        setUserId(SharedPreferencesClass.getDataInt(ctx, SharedPreferencesClass.KEY_USERID));
        contactsLoadComplete = false;
        syncComplete = false;
        setConnected(false);

    }


    /**
     * Runs after a full sync. If any contact is open and a message screen exists, that screen's
     * prepare() is called once, however many contacts are open.
     */
    private void restituteOpenChannel() {
        if (contacts.size() > 0) {
            for (Contact c : getContacts()) {
                if (c.isOpen() && MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity() != null) {
                    MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity().prepare();
                    break;
                }
            }

        }

    }

    /**
     * Asks each contact that is not open to send or resend its queued messages; the open
     * conversation is skipped here.
     */
    private void sendQueMessages() {
        if (this.getContacts().size() > 0) {
            for (Contact c : this.getContacts()) {

                if (!c.isOpen()) {
                    //send que message or resend message in que
                    c.syncQuedMessage();
                }

            }

        }
    }


    /**
     * Asks the server for a channel with user_id and turns the JSON in the response data into a
     * Contact. A parse failure reaches onError with the exception message. The contact is only
     * handed to clb, not added to the list; newContact does that.
     */
    public void _newChannel(int user_id, final CallbackListener clb) {
        sdkUser user = new sdkUser();
        user.setUserId(getUserId());
        user.newChannel(user_id, new sdkCallback() {
            @Override
            public void KO(RestResponse restResponse) {
                clb.onError(restResponse.getError().getError());
            }

            @Override
            public void OK(RestResponse restResponse) {
                try {
                    JSONObject jContact = new JSONObject(restResponse.getData());
                    Contact c = Contact.contactFromJson(jContact);
                    clb.onSuccess(c);
                } catch (Exception e) {
                    clb.onError(e.getMessage());
                }

            }
        });

    }

    /**
     * Same flow as _newChannel, but through newFriend on the server.
     */
    public void _newFriend(int user_id, final CallbackListener clb) {
        sdkUser user = new sdkUser();
        user.setUserId(getUserId());
        user.newFriend(user_id, new sdkCallback() {
            @Override
            public void KO(RestResponse restResponse) {
                clb.onError(restResponse.getError().getError());
            }

            @Override
            public void OK(RestResponse restResponse) {
                try {
                    JSONObject jContact = new JSONObject(restResponse.getData());
                    Contact c = Contact.contactFromJson(jContact);
                    clb.onSuccess(c);
                } catch (Exception e) {
                    clb.onError(e.getMessage());
                }

            }
        });

    }

    /**
     * block picks the server call. Either way, success is reported as the string "ok" and failure
     * as the server's error text.
     */
    public void blockUnlockUser(int target_userId, boolean block, final CallbackListener clb) {
        sdkUser user = new sdkUser();
        user.setUserId(getUserId());
        if (block) {
            user.block_User(target_userId, new sdkCallback() {
                @Override
                public void KO(RestResponse restResponse) {
                    clb.onError(restResponse.getError().getError());
                }

                @Override
                public void OK(RestResponse restResponse) {
                    clb.onSuccess("ok");
                }
            });
        } else {
            user.unblock_User(target_userId, new sdkCallback() {
                @Override
                public void KO(RestResponse restResponse) {
                    clb.onError(restResponse.getError().getError());
                }

                @Override
                public void OK(RestResponse restResponse) {
                    clb.onSuccess("ok");

                }
            });
        }

    }

    /**
     * Deletes by conversation_id on the server. On success, clb is not called here but passed on
     * to the unsubscribe from target_userId's status, so that call decides the final result. The
     * local contact list is left as is.
     */
    public void deleteConversation(final int target_userId, int conversation_id, final CallbackListener clb) {
        sdkUser user = new sdkUser();
        user.setUserId(getUserId());
        user.deleteConversation(conversation_id, new sdkCallback() {
            @Override
            public void KO(RestResponse restResponse) {
                clb.onError(restResponse.getError().getError());
            }

            @Override
            public void OK(RestResponse restResponse) {
                MqttChatA.getInstance().getMyMessenger().unSubscribeFromUserStatus(target_userId, clb);

            }
        });


    }

    /**
     * Linear scan that returns the position of the first contact whose user id matches, or -1 if
     * none does. The subtraction test is plain equality in int arithmetic. Example: contacts for
     * users 7, 3 and 9 with userId 3 give 1.
     */
    public int getContactIndexByUserid(int userId) {
        int i = 0;
        for (Contact c : this.getContacts()) {
            if (c.getUser().getUserId() - userId == 0) {
                return i;//user already added as contact
            }
            i++;
        }
        return -1;

    }

    public ContactsArrayList<Contact> getContacts() {
        return contacts;
    }

    /**
     * Walks the conversation at position from its newest message backward and returns the index of
     * the latest one not sent by this user, or -1 when there is none. Example: senders me, 5, me
     * give 1. An out-of-range position throws.
     */
    public int getLastReceivedMessageIndex(int position) {
        Contact c = this.getContacts().get(position);
        int index = -1;
        if (c.getMessages().size() > 0) {
            for (int i = c.getMessages().size() - 1; i >= 0; i--) {
                Message msg = c.getMessages().get(i);
                if (msg.getFrom() != getUserId()) {
                    return i;
                }

            }
        }

        return index;
    }

    /**
     * Returns null both when no contact has userId and when its conversation is empty. It returns
     * an empty list when messages exist but none match, so callers must check for both.
     */
    public List<Message> getReceivedMessagesOfType(int userId, int type) {
        List<Message> msgs = new ArrayList<>();
        int index = getContactIndexByUserid(userId);
        if (index < 0) {
            return null;
        }

        Contact c = this.getContacts().get(index);
        if (c.getMessages().size() > 0) {
            for (Message msg : c.getMessages()) {
                if (msg.getType() == type && msg.getFrom() != getUserId()) {
                    msgs.add(msg);
                }
            }
            return msgs;
        } else
            return null;
    }

    /**
     * Mirror of getReceivedMessagesOfType for messages this user sent, with the same null and
     * empty-list cases.
     */
    public List<Message> getSentMessagesOfType(int userId, int type) {
        List<Message> msgs = new ArrayList<>();
        int index = getContactIndexByUserid(userId);
        if (index < 0) {
            return null;
        }

        Contact c = this.getContacts().get(index);
        if (c.getMessages().size() > 0) {
            for (Message msg : c.getMessages()) {
                if (msg.getType() == type && msg.getFrom() == getUserId()) {
                    msgs.add(msg);
                }
            }
            return msgs;
        } else
            return null;
    }

    public String getUserStatus() {
        return userStatus;
    }

    /**
     * Copies profile fields from u only. Contacts, flags and status are untouched, and the id is
     * not persisted, unlike in logIn.
     */
    public void init(User u) {
        setUserId(u.getUserId());
        setName(u.getName());
        setSurName(u.getSurName());
        setProfileLink(u.getProfileLink());
        setAvatarLink(u.getAvatarLink());
        setGender(u.getGender());
        setTimestamp(u.getTimestamp());
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isContactsLoadComplete() {
        return contactsLoadComplete;
    }

    /**
     * Any positive id counts as logged in; logOut sets it to 0.
     */
    public boolean isLogged() {
        return ((getUserId() > 0) ? true : false);
    }

    public boolean isSyncComplete() {
        return syncComplete;
    }

    /**
     * Once the contacts are loaded, further calls succeed at once without reloading, until logOut
     * clears the flag. Otherwise the list is emptied before the service starts. The flag is set
     * only on RESULT_OK, so a failure, reported with an empty message, lets the next call try
     * again.
     */
    public void loadContactsFromDB(final CallbackListener clb) {
        if (contactsLoadComplete) {
            clb.onSuccess("");
        } else {
            contacts.clear();
            MqttChatA.getInstance().debugCore(true, "---BEGIN LOAD CONTACTS FROM DB ---");
            Intent intent = new Intent(MqttChatA.getInstance().getContext(), SyncIntentService.class);
            intent.setAction("load_contacts");

            // new Handler() binds to the calling thread's Looper, so the result is delivered on
            // that thread, which must have one.
            intent.putExtra("load_contacts_listener", new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);

                    if (resultCode == Activity.RESULT_OK) {
                        // Sorting before setting the flag and calling back lets clb see the list
                        // in its final order.
                        sortContacts();

                        contactsLoadComplete = true;
                        clb.onSuccess("");
                        //Async task end here
                        MqttChatA.getInstance().debugCore(true, "---LOAD CONTACTS FROM DB END ---");

                    } else {//error
                        clb.onError("");

                    }

                }
            });

            MqttChatA.getInstance().getContext().startService(intent);
        }

    }

    /**
     * Persists the id under KEY_USERID so the constructor can restore it.
     */
    public void logIn(int user_id) {
        this.setUserId(user_id);
        SharedPreferencesClass.insertDataInt(MqttChatA.getInstance().getContext(), SharedPreferencesClass.KEY_USERID, getUserId());

    }

    /**
     * Id 0 makes isLogged false. clearAll wipes every stored preference, not only the user id, and
     * the in-memory contacts are cleared too.
     */
    public void logOut() {
        setUserId(0);
        this.getContacts().clear();
        contactsLoadComplete = false;
        setConnected(false);
        SharedPreferencesClass.clearAll(MqttChatA.getInstance().getContext());
    }

    /**
     * On success the new contact goes to the front of the list, the place of the most recent
     * conversation, and is then passed to clb. Errors pass through unchanged.
     */
    public void newContact(final int user_id, final CallbackListener clb) {
        _newChannel(user_id, new CallbackListener() {
            @Override
            public void onError(String errorMsg) {
                clb.onError(errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                Contact c = (Contact) result;
                contacts.add(0, c);
                clb.onSuccess(c);
            }
        });
    }

    public void newFriend(final int user_id, final CallbackListener clb) {
        _newFriend(user_id, new CallbackListener() {
            @Override
            public void onError(String errorMsg) {
                clb.onError(errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                Contact c = (Contact) result;
                contacts.add(0, c);
                clb.onSuccess(c);
            }
        });
    }

    /**
     * The server unfriends first. Only on success is clb handed to sendFriendsAction with REMOVE,
     * which then completes it. The local list is not changed here.
     */
    public void notFriendWith(final int user_id, final CallbackListener clb) {
        sdkUser user = new sdkUser();
        user.setUserId(getUserId());
        user.notFriendWith(user_id, new sdkCallback() {
            @Override
            public void KO(RestResponse restResponse) {
                clb.onError(restResponse.getError().getError());
            }

            @Override
            public void OK(RestResponse restResponse) {
                MqttChatA.getInstance().getMyMessenger().sendFriendsAction(user_id, PAYLOAD.FriendsActions.REMOVE, clb);

            }
        });

    }

    /**
     * Prepares every contact for a new sync: its sync point moves to its highest stored message
     * id, both sync flags clear, its user shows OFFLINE, typing stops and its count resets.
     */
    public void resetSync() {
        for (Contact c : contacts) {
            c.getmSyncMessage().setSyncMessageId(c.getMaxMessagesId());
            c.getmSyncMessage().setSync_new_messages_set(false);
            c.getmSyncMessage().setSync_read_messages_set(false);
            c.getUser().setStatus(Presence.OFFLINE);
            c.setTyping(false);
            c.resetCount();
            c.isOpen();


        }

    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Makes the open state exclusive: a contact is open only if its user id equals contact_id, so
     * an id with no contact closes every conversation.
     */
    public void setContactOpened(int contact_id) {
        if (this.getContacts().size() > 0) {
            for (Contact c : this.getContacts()) {
                //only the contact with contact_id is open
                if (c.getUser().getUserId() == contact_id) {
                    c.setOpen(true);
                } else {
                    c.setOpen(false);
                }
            }
        }
    }

    /**
     * Replaces the list reference; later lookups and sorting act on the new list.
     */
    public void setContacts(ContactsArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Sorts in place by last message id, highest first. Contacts without a last message go to the
     * end when friends are in use, and to the front otherwise: with c2 empty, -1 keeps c1 first,
     * while 1 puts c2 first.
     */
    public void sortContacts() {
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact c1, Contact c2) {
                if (c1.getLastMessage() == null && c2.getLastMessage() == null) {
                    return 0;
                } else if (c2.getLastMessage() == null) {
                    return (MqttChatA.getInstance().isUseFriends() ? -1 : 1);
                } else if (c1.getLastMessage() == null) {
                    return (MqttChatA.getInstance().isUseFriends() ? 1 : -1);
                } else {
                    // Comparing c2 to c1 reverses the order: last ids 12 and 40 end up as 40, then
                    // 12.
                    return (Integer.valueOf(c2.getLastMessage().getId()).compareTo(c1.getLastMessage().getId()));
                }

            }


        });

    }


    /**
     * Sends a read receipt for the latest message received from fromUserId, and only when that
     * message is unread. With no contact, no messages, no received message or an already-read one,
     * nothing is sent. The message is marked read only after the messenger reports success.
     */
    public void updateLastReadMessageId(int fromUserId) {
        int position = getContactIndexByUserid(fromUserId);
        if (position < 0) {
            return;
        }
        final Contact c = this.getContacts().get(position);//get the conversation of fromUserId
        if (c.getMessages().size() == 0) {
            return;
        }
        final int index = getLastReceivedMessageIndex(position);


        if (index < 0) {
            return;
        }

        final Message msg = c.getMessages().get(index);
        if (!msg.isRead()) {
            MqttChatA.getInstance().getMyMessenger().sendReadMessage(fromUserId, msg.getId(), new CallbackListener() {
                @Override
                public void onError(String error) {
                    // Failures are raised with code 1 and leave the message unread, so a later
                    // call sends the receipt again.
                    MqttChatA.getInstance().raiseError(1, error);
                }

                @Override
                public void onSuccess(Object nc) {
                    msg.setRead(true);
                    c.resetCount();
                    MqttChatA.getInstance().updateNotReadMessagesCount();
                        MqttChatA.getInstance().getMqttchatGuiController().onMessageRead(fromUserId, index);

                }
            });
        }


    }


    /**
     * Starts a contact sync and clears syncComplete first, so isSyncComplete stays false until a
     * full success.
     */
    public void getContacts(final CallbackExtended clb) {
        MqttChatA.getInstance().debugSYNC(true, "---BEGIN CONTACTS SYNC ---");
        syncComplete = false;
        Intent intent = new Intent(MqttChatA.getInstance().getContext(), SyncIntentService.class);
        intent.setAction("sync_contacts");

        intent.putExtra("sync_contacts_listener", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);

                // Success needs RESULT_OK and a state other than SYNC_KO. Anything else goes to KO
                // with the sync_value text.
                if (resultCode == Activity.RESULT_OK && !SyncIntentService.SYNC_KO.equals(resultData.getString(SyncIntentService.SYNC_STATE))) {
                    // Only the state sync_ok counts as full success. Any other state gives
                    // partialOK after the unread total is refreshed, with the list left unsorted
                    // and syncComplete still false.
                    if (resultData.getString("sync_state").equals("sync_ok")) {
                        syncComplete = true;
                        MqttChatA.getInstance().updateNotReadMessagesCount();
                        sortContacts();
                        // clb hears OK after the list is sorted, but before the open screen is
                        // prepared, queued messages go out and onLoadComplete runs.
                        clb.OK("");

                        restituteOpenChannel();

                        sendQueMessages();

                        MqttChatA.getInstance().onLoadComplete();
                        MqttChatA.getInstance().debugSYNC(true, "---CONTACTS SYNC COMPLETE---");

                    } else {
                        MqttChatA.getInstance().updateNotReadMessagesCount();
                        clb.partialOK("");

                    }
                } else {
                    //error
                    clb.KO(resultData.getString("sync_value"));
                    MqttChatA.getInstance().debugSYNC(false, "SYNC CONTACTS ERROR:" + resultData.getString("sync_value"));

                }
            }
        });
        MqttChatA.getInstance().getContext().startService(intent);

    }


}
