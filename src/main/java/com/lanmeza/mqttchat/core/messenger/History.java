/*
 * Fetches a contact's chat messages from the server through sdkUser as the logged-in user, and
 * turns each JSON array item into a Message. One method loads a first page and the other pages
 * back from a given message id. The parsed list is passed to a CallbackListener, and API or JSON
 * errors go to its onError. The two flags record whether history has been loaded and whether the
 * older pages are used up.
 */
package com.lanmeza.mqttchat.core.messenger;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.sdk.RestResponse;
import com.lanmeza.mqttchat.sdk.sdkCallback;
import com.lanmeza.mqttchat.sdk.sdkUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class History {
    /**
     * Contact.loadHistory sets this flag after a successful load; nothing in this class sets it.
     */
    private boolean history_set = false;
    /**
     * This is true once a page of older messages comes back shorter than Config.offset.
     */
    private boolean history_end = false;



   /**
    * The "inf" query asks for up to Config.offset messages relative to messageId, which Contact
    * passes as its oldest loaded id.
    */
   public void loadHistoryMessagesFromServer(final int contactId,final int messageId, final CallbackListener clb){
        sdkUser user = new sdkUser();
        user.setUserId(MqttChatA.getInstance().getLoggedUser().getUserId());
        user.getMessages("inf",messageId,contactId,0,Config.offset, new sdkCallback() {
            @Override
            public void KO(RestResponse response) {
                clb.onError(response.getError().getError());
            }

            @Override
            public void OK(RestResponse response) {
                try {

                    List<Message> MsgList = new ArrayList<>();

                    JSONArray array = new JSONArray(response.getData());
                    if(array.length() > 0) {
                        // The array is read from its last item to its first, so the list is in
                        // reverse array order. Items that MessageFromJSON returns as null are
                        // dropped.
                        for(int i = array.length()-1; i >= 0; i--){

                            Message msg = Message.MessageFromJSON(array.getJSONObject(i));
                            if (msg != null) MsgList.add(msg);

                        }
                    }



                    // The count uses the raw array length, not the number of parsed messages. For
                    // example, with an offset of 20, a reply of 12 items marks the end, while 20
                    // items leave it false even if some failed to parse.
                    setHistory_end((array.length()<Config.offset)?true:false);



                    clb.onSuccess(MsgList);
                } catch (JSONException e) {

                    clb.onError(e.getMessage());

                }
            }
        });
    }

     /**
      * The page size sent to the server is Config.offset. This path never changes history_end.
      */
     public void loadMessagesFromServer(final int to,final int limit, final CallbackListener clb){
        sdkUser user = new sdkUser();
        user.setUserId(MqttChatA.getInstance().getLoggedUser().getUserId());
        user.getMessages(to,0,Config.offset, new sdkCallback() {
            @Override
            public void KO(RestResponse response) {
                clb.onError(response.getError().getError());
            }

            @Override
            public void OK(RestResponse response) {
                try {


                    List<Message> MsgList = new ArrayList<>();

                    JSONArray array = new JSONArray(response.getData());
                    if(array.length() > 0) {
                        for(int i = array.length()-1; i >= 0; i--){

                            Message msg = Message.MessageFromJSON(array.getJSONObject(i));
                            if (msg != null) MsgList.add(msg);

                        }
                    }
                    // An empty array gives an empty list through onSuccess, not an error.
                    clb.onSuccess(MsgList);
                } catch (JSONException e) {

                    clb.onError(e.getMessage());

                }
            }
        });
    }


    public boolean isHistory_set() {
        return history_set;
    }

    public void setHistory_set(boolean history_set) {
        this.history_set = history_set;
    }

    public boolean isHistory_end() {
        return history_end;
    }

    public void setHistory_end(boolean history_end) {
        this.history_end = history_end;
    }
}
