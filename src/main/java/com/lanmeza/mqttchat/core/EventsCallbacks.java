/*
 * Default authorisation hooks for user actions such as sending a message, locking, unlocking or
 * unfriending a user, deleting a conversation and starting audio or video calls. Each method
 * approves at once by calling clb.OK() on the calling thread. A subclass can override one to
 * decide before calling OK.
 */
package com.lanmeza.mqttchat.core;

import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;

public class EventsCallbacks {
    public void onSendingMessage(int target_userId, Message message, AuthorisationCallback clb) {
            clb.OK();
    }
    public void onUnLockingUser(int target_userId, AuthorisationCallback clb) {
        clb.OK();

    }
    public void onLockingUser(int target_userId, AuthorisationCallback clb) {
        clb.OK();

    }

    public void onRemovingFriend(int target_userId, AuthorisationCallback clb) {
            clb.OK();

    }
    public void onDeletingConversation(int target_userId, AuthorisationCallback clb) {
            clb.OK();
    }
    public void onVideoCallClick(int userId, AuthorisationCallback clb) {
        clb.OK();

    }
    public void onAudioCallClick(int userId, AuthorisationCallback clb) {
        clb.OK();

    }



}
