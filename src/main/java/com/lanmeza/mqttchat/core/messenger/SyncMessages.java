/*
 * Loads a conversation's message history from the server page by page and reconciles read receipts
 * for messages the logged-in user sent. SyncFromServer requests pages of Config.offset messages,
 * reporting each full page through partialOK and the final short page through OK, with the
 * startIndex field carrying the offset from one callback to the next. syncMessagesRead fetches the
 * last read message id and its read date, rewrites the read flags of the contact's loaded
 * messages, stores them, and sets a flag so later calls return at once.
 */
package com.lanmeza.mqttchat.core.messenger;

import android.content.Context;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackExtended;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.sdk.RestResponse;
import com.lanmeza.mqttchat.sdk.sdkCallback;
import com.lanmeza.mqttchat.sdk.sdkUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public class SyncMessages {

    private Context ctx;

    /**
     * Offset of the next page for SyncFromServer; reset to 0 at each call and advanced by the size
     * of each full page.
     */
    private int startIndex = 0;

    private boolean sync_new_messages_set = false;

    /**
     * Set once syncMessagesRead completes; while true, syncMessagesRead reports success without
     * asking the server.
     */
    private boolean sync_read_messages_set = false;

    private int syncMessageId = 0;


    public SyncMessages(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Passes clb a map with keys "id" and "rd", the last read message id and its read date for the
     * logged-in user and this contact. Both stay 0 when the server answers with the text "null"; a
     * JSON parse failure goes to onError instead.
     */
    private void _getLastSentReadMessageIdFromServer(final int contactUserId, final CallbackListener clb) {
        sdkUser reader = new sdkUser();
        reader.setUserId(MqttChatA.getInstance().getLoggedUser().getUserId());
        reader.getLastReadMessageId(MqttChatA.getInstance().getLoggedUser().getUserId(), contactUserId, new sdkCallback() {
            @Override
            public void KO(RestResponse e) {
                clb.onError(e.getError().getError());
            }

            @Override
            public void OK(RestResponse resp) {
                try {
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put("id", 0);
                    map.put("rd", 0);
                    if (!resp.getData().equals("null")) {
                        JSONObject lastIdObject = new JSONObject(resp.getData());
                        int lastId = lastIdObject.getInt("id");
                        int lastId_date = lastIdObject.getInt("rd");
                        map.put("id", lastId);
                        map.put("rd", lastId_date);
                    }
                    clb.onSuccess(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                    clb.onError(e.getMessage());
                }
            }
        });

    }

    /**
     * Fetches one page of at most Config.offset messages beginning at startIndex, walking the
     * array from its last element. Entries for which Message.MessageFromJSON returns null are
     * dropped, so the list can be shorter than the page sent, and SyncFromServer then treats it as
     * the last page.
     */
    private void _loadRecentsMessageByPage(final int last_message_id, final int from_user_id, int startIndex, final CallbackListener clb) {
        sdkUser getMessages = new sdkUser();
        getMessages.setUserId(MqttChatA.getInstance().getLoggedUser().getUserId());
        getMessages.getMessages("sup", last_message_id, from_user_id, startIndex, Config.offset, new sdkCallback() {
            @Override
            public void KO(final RestResponse e) {
                clb.onError(e.getError().getError());
            }

            @Override
            public void OK(RestResponse e) {
                try {
                    List<Message> historyAll = new ArrayList<>();
                    JSONArray histories = new JSONArray(e.getData());
                    if (histories.length() > 0) {
                        for (int i = histories.length() - 1; i >= 0; i--) {
                            JSONObject history = histories.getJSONObject(i);
                            Message message = Message.MessageFromJSON(history);
                            if (message != null) historyAll.add(message);
                        }
                    }
                    clb.onSuccess(historyAll);
                } catch (JSONException es) {
                    clb.onError(es.getMessage());
                }
            }
        });
    }

    /**
     * With an offset of 20 and 45 messages: the page at 0 returns 20 and goes to partialOK, with
     * startIndex becoming 20. The page at 20 does the same, with startIndex becoming 40. The page
     * at 40 returns 5 and goes to OK. With exactly 40 messages the third page is empty, so OK
     * receives an empty list. An error on any page ends the loop through KO.
     */
    public void SyncFromServer(final int from_user_id, final int last_message_id, final CallbackExtended clb) {

        startIndex = 0;
        _loadRecentsMessageByPage(last_message_id, from_user_id, 0, new CallbackListener() {
            @Override
            public void onError(String error) {
                clb.KO(error);
            }

            @Override
            public void onSuccess(Object response) {
                List<Message> messages = (List<Message>) response;
                if (messages.size() < Config.offset) {
                    clb.OK(messages);
                } else {
                    clb.partialOK(messages);

                    SyncMessages.this.startIndex += messages.size();
                    // Passes this same listener, so every later page is handled here until a short
                    // page or an error arrives.
                    _loadRecentsMessageByPage(last_message_id, from_user_id, startIndex, this);
                }
            }
        });
    }


    public int getSyncMessageId() {
        return syncMessageId;
    }

    public boolean isSync_new_messages_set() {
        return sync_new_messages_set;
    }

    public boolean isSync_read_messages_set() {
        return sync_read_messages_set;
    }

    public void setSyncMessageId(int syncMessageId) {
        this.syncMessageId = syncMessageId;
    }

    public void setSync_new_messages_set(boolean sync_new_messages_set) {
        this.sync_new_messages_set = sync_new_messages_set;
    }

    public void setSync_read_messages_set(boolean sync_read_messages_set) {
        this.sync_read_messages_set = sync_read_messages_set;
    }

    public void syncMessagesRead(final Contact to_contact, final CallbackListener clb) {

        if (isSync_read_messages_set()) {
            clb.onSuccess("");
            return;
        }
        final int from_user_id = MqttChatA.getInstance().getLoggedUser().getUserId();

        _getLastSentReadMessageIdFromServer(to_contact.getUser().getUserId(), new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
                HashMap<String, Integer> map = (HashMap<String, Integer>) response;
                int lastId = map.get("id");
                int lastId_date = map.get("rd");
                MqttChatA.getInstance().debugSYNC(true, "CHECK MESSAGES READ STATUS FROM SERVER: " + lastId);

                // A lastId of 0 means no read record, so no message is changed, yet the flag below
                // is still set.
                if (lastId > 0) {
                    if (to_contact.getMessages().size() > 0) {
                        for (Message m : to_contact.getMessages()) {
                            // Every loaded message's flag is overwritten, incoming ones included.
                            // With from_user_id 7 and lastId 50: a message from 7 with id 48
                            // becomes read, while id 52 or id 0 stays unread. Any message from the
                            // contact is set unread.
                            boolean _isRead = m.getFrom() == from_user_id && (m.getId() > 0 && m.getId() <= lastId);
                            m.setRead(_isRead);
                            // Only the message whose id equals lastId gets the read date and is
                            // saved on its own; the rest are stored in one bulk call below.
                            if (m.getId() == lastId) {
                                m.setRead_date(lastId_date+"");
                                MqttChatA.getInstance().getDb().saveRead(m);
                            }
                        }
                    }
                    MqttChatA.getInstance().getDb().saveBlocRead(from_user_id, to_contact.getUser().getUserId(), lastId);
                }
                setSync_read_messages_set(true);
                clb.onSuccess("");
            }

            @Override
            public void onError(String error) {
                clb.onError(error);
            }
        });

    }

    public SyncMessages() {
    }
}
