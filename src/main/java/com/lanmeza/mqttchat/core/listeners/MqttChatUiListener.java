/*
 * Success and failure callbacks for locking, unlocking, deleting a conversation and removing a
 * friend; each one gets the int cmp, and each failure adds a message text.
 */
package com.lanmeza.mqttchat.core.listeners;

public interface MqttChatUiListener {

    void onUnLockUserSuccess(int cmp);
    void onUnLockUserFail(int cmp, String msg);


    void onLockUserSuccess(int cmp);

    void onLockUserFail(int cmp, String msg);



    void onDeleteConversationSuccess(int cmp);

    void onDeleteConversationFail(int cmp, String msg);




    void onRemoveFriendSuccess(int cmp);

    void onRemoveFriendFail(int cmp, String msg);

}
