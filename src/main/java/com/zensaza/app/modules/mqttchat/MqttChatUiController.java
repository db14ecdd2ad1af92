/*
 * Listens for outcomes of chat UI actions. Of these, only a successful friend removal leads to a
 * call, which asks the server to remove the friendship.
 */
package com.zensaza.app.modules.mqttchat;

import android.content.Context;

import com.lanmeza.mqttchat.core.listeners.MqttChatUiListener;

public class MqttChatUiController implements MqttChatUiListener {


    private Context mContext;
    private MqttchatDataSource mDataSource;

    public MqttChatUiController(Context context) {
        mContext = context;
        // Each controller owns its own data source for the server call made after a chat-side
        // friend removal.
        mDataSource = new MqttchatDataSource();
    }

    @Override
    public void onRemoveFriendSuccess(int userId) {
        // The chat library has already removed the friend; this call mirrors the removal on the
        // app's own server.
        mDataSource.removeFriend(userId);
    }

    @Override
    public void onRemoveFriendFail(int userId, String error) {

    }

    @Override
    public void onLockUserSuccess(int userId) {

    }

    @Override
    public void onLockUserFail(int userId, String error) {

    }

    @Override
    public void onUnLockUserSuccess(int userId) {

    }

    @Override
    public void onUnLockUserFail(int userId, String error) {

    }

    @Override
    public void onDeleteConversationSuccess(int userId) {

    }

    @Override
    public void onDeleteConversationFail(int userId, String error) {

    }
}
