/*
 * Holds one chat contact's state and its in-memory message list, and drives how that list is
 * filled and kept in step. contactFromJson builds a contact from a server record. loadHistory then
 * fills the list once, from the local MessagesDb or, when that is empty, from the server through
 * History. loadMoreHistory pages in older messages the same way, and sync pulls newer messages
 * through SyncMessages before syncing read state. After a full sync, messages still lacking a
 * server id are resent one at a time. Setting the last message always writes it to the contact row
 * in the app database.
 */
package com.lanmeza.mqttchat.core.messenger;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackExtended;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.models.MessagesArrayList;
import com.lanmeza.mqttchat.core.store.MessagesDb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Contact   {

    // Device names
    public static String   android= "android";
    /**
     * These device names are kept in public static fields that are not final, so other code can
     * reassign them.
     */
    public static String   web= "web";


    private boolean open = false;
    private Message lastMessage;
    /**
     * This is the unread-message count; it is loaded from "n_r_m_c" and cleared by resetCount.
     */
    private int count;
    private User user;

    private boolean typing = false;

    public boolean isTypingSend() {
        return typingSend;
    }

    public void setTypingSend(boolean typingSend) {
        this.typingSend = typingSend;
    }

    private boolean typingSend = false;

    private String device;

    private boolean camready = false ;
    private boolean micready = false;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private boolean locked = false;

    /**
     * Each contact has its own MessagesDb. Its db_off flag, once set, makes loadMoreHistory skip
     * the local store and go straight to the server.
     */
    private MessagesDb mMessagesDb = new MessagesDb();
    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    private  int channelId;

    /**
     * On a parse error the exception is logged through debugCore and the contact is still
     * returned. It keeps whatever fields were set before the failing key.
     */
    public  static Contact contactFromJson(JSONObject object){
        Contact contact = new Contact();
        try{
            // Note the key mapping: "ac" sets the microphone flag and "vc" sets the camera flag,
            // and only the value 1 counts as ready.
            if(object.has("ac")) contact.setMicready((object.getInt("ac")==1?true:false));
            if(object.has("vc")) contact.setCamready((object.getInt("vc")==1?true:false));
            if(object.has("n_r_m_c")) contact.setCount(object.getInt("n_r_m_c"));
            if(object.has("locked")) contact.setLocked((object.getInt("locked")==1?true:false));


            // A record without "channel_id" gets channel 0.
            if(object.has("channel_id")) contact.setChannelId(object.getInt("channel_id"));
            else contact.setChannelId(0);

            // The user is parsed from the whole contact object serialized back to text, not from a
            // nested object.
            contact.setUser(User.userFromJson(object.toString()));





            // A last_message whose string form is "null" is skipped. Otherwise from_id and to_id
            // are read from the nested object and passed with it to Message.MessageFromJSON.
            // Setting it also persists it through saveLastMessage.
            if(object.has("last_message") && !object.getString("last_message").equals("null")){


                int from_id = object.getJSONObject("last_message").getInt("from_id");
                int to_id = object.getJSONObject("last_message").getInt("to_id");
                JSONObject msg_js =  object.getJSONObject("last_message");
                Message lastmessage= Message.MessageFromJSON(from_id,to_id,msg_js);
                contact.setLastMessage(lastmessage);



            }


        }catch (Exception e){
            e.printStackTrace();

            MqttChatA.getInstance().debugCore(false,e.getMessage());
        }
        return contact;
    }


    // run control

     private int id;
    /**
     * The running and mqttSubscriptionOk flags are only stored and read here; nothing in this
     * class changes them.
     */
    private boolean running = false;
    private boolean mqttSubscriptionOk = false;
    /**
     * Index 0 is the oldest loaded message: loadMoreHistory pages back from its id, while
     * getMaxMessagesId and the FromTop lookups scan from the end.
     */
    private MessagesArrayList<Message> messages = new MessagesArrayList<>();









    private History mHistory = new History();
    private SyncMessages mSyncMessage =  new SyncMessages();








    /**
     * This writes this contact's current last message to the database row owned by the logged-in
     * user; setLastMessage calls it on every change.
     */
    private  void saveLastMessage(){
        int logged_user_id = MqttChatA.getInstance().getLoggedUser().getUserId();
        MqttChatA.getInstance().getDb().updateContactLastMessage(logged_user_id,this);
    }

    /**
     * This does nothing when the count is 0. When the count is positive it needs lastMessage to be
     * set, because it marks that message as read before zeroing the count.
     */
    public void resetCount(){

            if(getCount()>0) {

                getLastMessage().setRead(true);
                // update last message
                setLastMessageAsRead();
                setCount(0);
            }

    }

    private boolean syncQuedStarted = false;
    /**
     * The syncQuedStarted flag keeps a second call from starting another pass while one is in
     * progress. The queue is rebuilt from the current list each time, and the flag is cleared only
     * when sendQuedMessages runs past the last entry.
     */
    public  void syncQuedMessage(){


        if(!syncQuedStarted){
            syncQuedStarted = true;
            quedMessages.clear();
            buildQuedMessages();
            sendQuedMessages(0);
        }

    }


    // messages without server id have not been sent yet
    private void buildQuedMessages(){
        if(getMessages().size()>0){
            for (Message m:getMessages()){
                if(m.getId()==0) quedMessages.add(m);
            }
        }
    }
    /**
     * This is a snapshot of the unsent messages, taken by buildQuedMessages; it is cleared before
     * each rebuild.
     */
    private List<Message> quedMessages = new ArrayList<>();

    /**
     * Sends run one at a time, and each callback starts the next index. A failed send removes that
     * message from the list but does not stop the pass. For example, with three queued messages
     * where the second fails, the second is dropped, the third is still sent, and index 3 ends the
     * pass by clearing syncQuedStarted.
     */
    private void sendQuedMessages(int index){


        if(quedMessages.size() > index){

            MqttChatA.getInstance().getMyMessenger().sendMessage(getUser().getUserId(), quedMessages.get(index), new CallbackListener() {
                @Override
                public void onSuccess(Object obj) {

                    sendQuedMessages(index+1);

                }

                @Override
                public void onError(String msg) {
                    getMessages().remove(quedMessages.get(index));
                    sendQuedMessages(index+1);
                }
            });



        }else{
            syncQuedStarted = false;
        }

    }



    

    
    /**
     * Walks from the newest message back and takes the first one that has a server id and state 1
     * or 2 as the last message, which also persists it. If none matches, lastMessage is left as it
     * is.
     */
    public void updateLatMessageAuto(){
        if(getMessages().size()>0){


            for (int i = getMessages().size()-1; i >=0; i--) {

                if(getMessages().get(i).getId() >0 &&(getMessages().get(i).getState() == 1 || getMessages().get(i).getState() == 2)){
                    setLastMessage(getMessages().get(i));

                    return;
                }

            }


        }
    }

    /**
     * Scans from the oldest message and returns the first index whose tag equals tof, or -1 when
     * there is none.
     */
    public int getMessageIndexByTag(String tof) {
        int index = 0;
        if(getMessages().size()>0){
            for(Message m:getMessages()){
                if(m.getTag().equals(tof)){
                    return  index;
                }
                index++;
            }
        }


        return -1;
    }



    /**
     * Scans from the newest message, so with duplicate ids the highest index wins. For example,
     * ids [4, 7, 7] with id 7 give 2. It returns -1 when the id is not found.
     */
    public int getMessageIndexByIdFromTop(int id) {

        if(getMessages().size()>0){


            for (int i = getMessages().size()-1; i >=0; i--) {

              if(getMessages().get(i).getId() == id ){
                                return i;
                            }

            }

        }



        return -1;
    }




    /**
     * Same newest-first scan as getMessageIndexByIdFromTop, matching on tag instead of id.
     */
    public int getMessageIndexByTagFromTop(String tof) {


        if(getMessages().size()>0){


            for (int i = getMessages().size()-1; i >=0; i--) {

                if(getMessages().get(i).getTag().equals(tof)){
                    return i;
                }

            }

        }



        return -1;
    }



    /**
     * Requires a non-empty list, because the oldest message's id, getMessages().get(0), is the
     * anchor for the page. The local store is tried first. The first empty result sets db_off, and
     * from then on every call goes to the server. The callback receives the number of messages
     * added.
     */
    public void loadMoreHistory(final CallbackListener clb){
        final int contactId = getUser().getUserId();
 //----------------------------------------------------------------------------------load from db --------
        if (!getmMessagesDb().isDb_off()) {

            List<Message> MsgList = getmMessagesDb().loadHistory(contactId,getMessages().get(0).getId(),Config.offset);
            if(MsgList.size()>0){

                getMessages().add_bloc_history(MsgList);
                MqttChatA.getInstance().debugSYNC(true,"LOAD MORE HISTORY FROM DB:"+MsgList.size());
                clb.onSuccess(MsgList.size());
                return;
            }else{

                getmMessagesDb().setDb_off(true);
            }

        }

//----------------------------------------------------------------------------------load from server --------
        getmHistory().loadHistoryMessagesFromServer(contactId, getMessages().get(0).getId(),new CallbackListener() {
            @Override
            public void onSuccess(Object obj) {



                // Server pages are appended to the list but not written to MessagesDb here, unlike
                // in loadHistory and SyncMessages.
                final List<Message> MsgList = (List<Message>) obj;

                getMessages().add_bloc_history(MsgList);



                MqttChatA.getInstance().debugSYNC(true,"LOAD MORE HISTORY FROM SERVER:"+MsgList.size());



                clb.onSuccess(MsgList.size());


            }
            @Override
            public void onError(String msg) {
                clb.onError(msg);
            }
        });
    























    }
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the read flag of the last message sent by the logged-in user in list order, or true
     * when that user sent none.
     */
    public boolean isLastSentMessageIsRead(){
        boolean result = true;
        if(getMessages().size()>0){
            for (Message m:getMessages()){
                if(m.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId()) result = m.isRead();
            }
        }

     return result;
    }

    public void  setLastMessageAsRead(){
        int logged_user_id = MqttChatA.getInstance().getLoggedUser().getUserId();

    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public Message getLastMessage() {
        return lastMessage;
    }


    public boolean isTyping() {
        return typing;
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }


    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isCamready() {
        return camready;
    }

    public boolean isMicready() {
        return micready;
    }

    public void setCamready(boolean camready) {
        this.camready = camready;
    }

    public void setMicready(boolean micready) {
        this.micready = micready;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Every assignment, including null, is written to the database at once.
     */
    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
        saveLastMessage();
    }

    public MessagesArrayList<Message> getMessages() {
        return messages;
    }

    public void setMessages(MessagesArrayList<Message> messages) {
        this.messages = messages;
    }

    public void incCount() {
        this.count++;
    }

    public boolean isMqttSubscriptionOk() {
        return mqttSubscriptionOk;
    }

    public void setMqttSubscriptionOk(boolean mqttSubscriptionOk) {
        this.mqttSubscriptionOk = mqttSubscriptionOk;
    }

    /**
     * This needs a user to be set, because getUser().toString() is called without a null check.
     */
    @Override
    public String toString() {
        return "[" +
                "open="+open+
                ",typing="+typing+
                ",count="+count+
                ",camReady="+camready+
                ",micReady="+micready+
                ",running="+running+
                ",locked="+locked+
                ",mqttSubscriptionOk="+mqttSubscriptionOk+
                ",last-message="+((lastMessage!=null)?lastMessage.toString():"")+
                ",user="+getUser().toString()+
                ",channel-id="+getChannelId()+
                "]";
    }

    /**
     * Returns the server id of the newest message that has one, scanning from the end. For
     * example, ids [5, 8, 0] give 8, and an empty list or all zeros give 0. loadHistory stores
     * this as the starting point for the next sync.
     */
    public int getMaxMessagesId() {
        if(getMessages().size()>0){
            for (int i = getMessages().size()-1; i >=0; i--) {

                if(getMessages().get(i).getId()>0) return getMessages().get(i).getId();
            }

        }
        return 0;
    }




    /**
     * Read-state sync runs only after new-message sync reports full success. A partial result is
     * passed straight to the caller and does not trigger the read sync.
     */
    public void sync(final CallbackExtended clb){
        SyncMessages(new CallbackExtended() {
            @Override
            public void OK(Object obj) {
                getmSyncMessage().syncMessagesRead(Contact.this, new CallbackListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        clb.OK(obj);
                    }

                    @Override
                    public void onError(String msg) {
                        clb.KO(msg);
                    }
                });





            }

            @Override
            public void partialOK(Object msg) {
                clb.partialOK(msg);



            }

            @Override
            public void KO(String msg) {
                clb.KO(msg);
            }
        });

    }

    public History getmHistory() {
        return mHistory;
    }

    public SyncMessages getmSyncMessage() {
        return mSyncMessage;
    }





    public MessagesDb getmMessagesDb(){
        return mMessagesDb;
    }

    /**
     * After one full success, sync_new_messages_set makes later calls return OK at once without
     * contacting the server.
     */
    public void SyncMessages(final CallbackExtended clb){


            //----------------------------------------------------------------------------------set_sync:CM
            if(getmSyncMessage().isSync_new_messages_set()){
                clb.OK("");


                return;
            }

          // The sync starts from syncMessageId, which loadHistory set to the newest stored server
          // id.
          getmSyncMessage().SyncFromServer(getUser().getUserId(), getmSyncMessage().getSyncMessageId(), new CallbackExtended() {
                @Override
                public void OK(Object obj) {



                    // On full success the messages are appended and saved. Old local history for
                    // this contact is then trimmed, the last message is recomputed, and queued
                    // unsent messages are resent. Only after that is the sync flag set, so a
                    // failure earlier leaves the next call free to retry.
                    final List<Message> MsgList = (List<Message>) obj;
                    MessagesArrayList<Message> discrete_list = getMessages();
                    discrete_list.add_bloc_history(MsgList);

                    MqttChatA.getInstance().debugSYNC(true,"CHECK NEW MESSAGES FROM SERVER :"+MsgList.size());

                    getmMessagesDb().saveNewHistory(MsgList);


                    MqttChatA.getInstance().debugSYNC(true,"SAVE NEW MESSAGES IN DB :"+MsgList.size());
                    getmMessagesDb().removeOldHistory(getUser().getUserId());
                    updateLatMessageAuto();
                    syncQuedMessage();

                    getmSyncMessage().setSync_new_messages_set(true);
                    clb.OK("");
                }

              @Override
              public void partialOK(Object msg) {
                  // A partial batch is appended and saved, but the flag stays unset, so the next
                  // SyncMessages call queries the server again.
                  final List<Message> MsgList = (List<Message>) msg;
                  MessagesArrayList<Message> discrete_list = getMessages();
                  discrete_list.add_bloc_history(MsgList);

                  MqttChatA.getInstance().debugSYNC(true,"CHECK NEW MESSAGES FROM SERVER :"+MsgList.size());

                  getmMessagesDb().saveNewHistory(MsgList);

                  MqttChatA.getInstance().debugSYNC(true,"SAVE NEW MESSAGES IN DB :"+MsgList.size());

                  clb.partialOK("");
              }

              @Override
                public void KO(String msg) {
                    clb.KO(msg);
                }
            });


    }

    /**
     * Runs only once per contact, guarded by history_set. The flag is set only on a successful
     * load, so after a server error the next call tries again. Local rows win. When the local
     * store returns any rows, the server is not asked.
     */
    public void loadHistory(final CallbackExtended clb) {
        final int contactId = getUser().getUserId();

        if (getmHistory().isHistory_set()) {
            clb.OK("");
            return;
        }

//----------------------------------------------------------------------------------set_sync:HISTORY
        MqttChatA.getInstance().debugSYNC(true,"---BEGIN LOAD MESSAGES HISTORY [contactid: "+getUser().getUserId()+" ]---");
        // Both the local path and the server path set the read-sync flag and syncMessageId from
        // the freshly filled list before history_set is marked. This keeps later sync calls
        // starting from the right message.
        List<Message> MsgList = getmMessagesDb().loadRecentHistory(contactId,Config.offset);
        if(MsgList.size()>0){
            getMessages().add_bloc_history(MsgList);
            MqttChatA.getInstance().debugSYNC(true,"LOAD MESSAGES FROM DB :"+MsgList.size());
            getmSyncMessage().setSync_read_messages_set(isLastSentMessageIsRead());
            getmSyncMessage().setSyncMessageId(getMaxMessagesId());
            getmHistory().setHistory_set(true);
            clb.OK("");
            return;
        }else{
            // An empty local store also disables it for loadMoreHistory, so older pages come from
            // the server.
            getmMessagesDb().setDb_off(true);
        }
        MqttChatA.getInstance().debugSYNC(true,"NO MESSAGES STORED IN DB");




        getmHistory().loadMessagesFromServer(contactId,Config.offset, new CallbackListener() {
            @Override
            public void onSuccess(Object obj) {
                final List<Message> MsgList = (List<Message>) obj;

                getMessages().add_bloc_history(MsgList);



                // Server results are saved locally here, so the next fresh Contact for this user
                // can load from the database.
                getmMessagesDb().saveNewHistory(MsgList);
                getmSyncMessage().setSync_read_messages_set(isLastSentMessageIsRead());
           MqttChatA.getInstance().debugSYNC(true,"LOAD HISTORY FROM SERVER :"+MsgList.size());
                getmSyncMessage().setSyncMessageId(getMaxMessagesId());
                getmHistory().setHistory_set(true);

                clb.OK("");


            }

            @Override
            public void onError(String msg) {
                clb.KO(msg);
            }
        });






    }
}
