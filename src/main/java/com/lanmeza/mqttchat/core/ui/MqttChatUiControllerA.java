/*
 * Routes MQTT, presence, network and FCM events to the UI: the contact list fragment and the open
 * chat activity are registered through the setters, and each handler updates whichever of them is
 * present. Events from a peer reach the chat activity only when their fromUserId equals that
 * activity's getToUserId. The contact list is refreshed for contact loading and sync, message,
 * ack, read and presence events. Connection loss and network return start MqttChatA.ReConnect, and
 * the fragment's error and network layouts follow the outcome. Many interface callbacks, such as
 * visio, profile and notification events, have empty bodies here.
 */
package com.lanmeza.mqttchat.core.ui;

import android.content.Context;

import com.lanmeza.mqttchat.R;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.listeners.FCMListener;
import com.lanmeza.mqttchat.core.listeners.MqttEventsListener;
import com.lanmeza.mqttchat.core.listeners.NetworkListener;
import com.lanmeza.mqttchat.core.listeners.PresenceEventsListener;
import com.lanmeza.mqttchat.core.messenger.Ack;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.Notification;
import com.lanmeza.mqttchat.core.mqtt.PAYLOAD;
import com.lanmeza.mqttchat.core.ui.listeners.UiActionsListener;
import com.lanmeza.mqttchat.core.ui.listeners.UiEventsListener;
import com.lanmeza.mqttchat.modules.visioA;

import org.json.JSONObject;

public class MqttChatUiControllerA implements
        MqttEventsListener , PresenceEventsListener , UiActionsListener ,
        UiEventsListener , NetworkListener , FCMListener
{
    public Context mContext;
    /**
     * Null when no chat screen is registered; every use below checks it first, so events arriving
     * with no chat open only touch the fragment.
     */
    public MessagesActivityA messageActivity;
    /**
     * Also nullable; every use below is guarded by a null check.
     */
    public MqttChatFragmentA mqttChatFragment;

    public MqttChatUiControllerA(Context context)
    {
        mContext = context;
    }

    public MessagesActivityA getMessageActivity()
    {
        return messageActivity;
    }

    public MqttChatFragmentA getMqttChatFragment()
    {
        return mqttChatFragment;
    }

    public void setMessageActivity(MessagesActivityA messageActivity)
    {
        this.messageActivity = messageActivity;
    }

    public void setMqttChatFragment(MqttChatFragmentA mqttChatFragment)
    {
        this.mqttChatFragment = mqttChatFragment;
    }

    @Override
    public void onContactsLoadingFromDBBegin()
    {
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().showContactsLoading();
        }
    }
    @Override
    public void onContactsLoadingFromDBComplete()
    {
        if ( getMqttChatFragment() != null)
        {
            // The list view is shown before it is refreshed with the loaded contacts.
            getMqttChatFragment().showContactsListView();
            getMqttChatFragment().updateContactsListView();
        }
    }
    @Override
    public void onContactsSyncBegin() { }

    @Override
    public void onContactsSyncError(String errorMsg)
    {
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().connectErrorLayout(errorMsg);
        }
    }
    @Override
    public void onContactsSyncComplete()
    {
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().updateContactsListView();
            // After a full sync the network status is reset as well as the list; partial syncs
            // only refresh the list.
            getMqttChatFragment().networkResetStatus();
        }
    }
    @Override
    public void onContactsPartialSync()
    {
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().updateContactsListView();
        }
    }
    /**
     * Status changes and the chat-window open/close hooks below are accepted but left empty.
     */
    @Override
    public void onUserStatusChange(String errorMsg)
    {
    }
    @Override
    public void onSystemStatusChange(String errorMsg , String Status)
    {
    }
    @Override
    public void startChatWithUser(Context context, int userId, CallbackListener callbackListener)
    {
    }
    @Override
    public void openChatWindow(Contact friend) {
    }
    @Override
    public void closeChatWindow(Contact friend) {
    }
    @Override
    public void onBeforeOpenChatWindow(Contact friend) {
    }
    @Override
    public void onAfterCloseChatWindow(Contact friend) {
    }
    @Override
    public void onBeforeCloseChatWindow(Contact friend) {
    }
    @Override
    public void onAfterOpenChatWindow(Contact friend) {
    }
    @Override
    public void mqtt_ConnectionLost(Throwable cause)
    {
        // Reconnection is attempted only while the app is in the foreground, and its callbacks
        // ignore the outcome; the contact list is refreshed in either case.
        if (! MqttChatA.isAppIsInBackground(mContext))
        {
            MqttChatA.getInstance().ReConnect(new CallbackListener() {
            @Override
            public void onSuccess(Object response)
            {
            }
            @Override
            public void onError(String reason)
            {
            }
        });
        }
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().updateContactsListView();
        }
    }
    @Override
    public void mqtt_ConnectionFail(String errorMsg)
    {
    }
    @Override
    public void mqtt_ConnectionSuccess()
    {
        if ( getMqttChatFragment() != null)
        {
            // Hides the error layout that connectErrorLayout shows.
            getMqttChatFragment().connectErrorLayoutOff();
        }
    }
    @Override
    public void mqtt_reConnectSuccess()
    {
    }


    @Override
    public void onMessageRead(int fromUserId, int msgId)
    {
        // Read notices from users who are not contacts of the logged user are dropped before
        // touching the fragment.
        if (MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(fromUserId) < 0 )
            return;

        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().updateContactsListView();
        }
    }

    @Override
    public void onUserPresenceArrive(int fromUserId, String setBy, boolean isConnected, boolean isInChatWindow, String status)
    {
        if (getMqttChatFragment() != null)
            getMqttChatFragment().updateContactsListView();

        // With a chat open to user 12, presence from user 12 refreshes both the list and the chat
        // screen, while presence from user 7 only refreshes the list.
        if (getMessageActivity() != null && fromUserId == getMessageActivity().getToUserId())
            getMessageActivity().onMqttUserPresenceArrive();
    }

    @Override
    public void onMqttMessageMessageArrive(int fromUserId, Message msg)
    {
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().updateContactsListView();
        }

        if (getMessageActivity() != null && fromUserId == getMessageActivity().getToUserId())
            getMessageActivity().updateMessagesListView() ;
    }

    @Override
    public void onMqttAckMessageArrive(int fromUserId, Ack msg, Message replayTo)
    {
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().updateContactsListView();
        }

        if (getMessageActivity() != null && fromUserId == getMessageActivity().getToUserId())
            getMessageActivity().updateMessagesListView() ;
    }

    @Override
    public void onMqttReadMessageArrive(int fromUserId, int msgId, String msgUUID)
    {
        if ( getMqttChatFragment() != null)
        {
            // The fragment is told for any sender, the chat screen only when the sender is its
            // peer.
            getMqttChatFragment().onLastMessageRead(fromUserId);
        }

        if (getMessageActivity() != null && fromUserId == getMessageActivity().getToUserId())
            getMessageActivity().onMqttReadMessageArrive();
    }

    @Override
    public void onMqttPingArrive()
    {
    }

    @Override
    public void onMqttTypingMessageArrive(int fromUserId, boolean status)
    {
        // Typing events only go to the open chat with that peer; the contact list is not
        // refreshed.
        if (getMessageActivity() != null && fromUserId == getMessageActivity().getToUserId())
            getMessageActivity().onMqttTypingArrive(status);
    }


    @Override
    public void onMqttRejectMessageArrive(int fromUserId, String errorMessage, Message replayTo)
    {
        // replayTo is dereferenced for its id, so it must be non-null whenever the sender is the
        // open chat's peer.
        if (getMessageActivity() != null && fromUserId == getMessageActivity().getToUserId())
            getMessageActivity().onMqttRejectMessageArrive(errorMessage, replayTo.getId()) ;
    }

    @Override
    public void onMqttNotificationArrive(Notification notification)
    {
    }
    @Override
    public void onMqttStatus0Arrive(int fromUserId, String setBy, boolean isConnected, boolean isInChatWindow, String status)
    {
        // Handled the same way as onUserPresenceArrive.
        if (getMqttChatFragment() != null)
            getMqttChatFragment().updateContactsListView();

        if (getMessageActivity() != null && fromUserId == getMessageActivity().getToUserId())
            getMessageActivity().onMqttUserPresenceArrive();
    }
    @Override
    public void onMqttProfileArrive()
    {
    }

    @Override
    public void onMqttAvatarArrive()
    {
    }

    @Override
    public void onMqttFriendsActionArrive(int fromUserId, PAYLOAD.FriendsActions friendsActions)
    {
    }

    @Override
    public void onMqttVisioDataArrive(int fromUserId,visioA.Action action, int visio_Id, String visio_Title,
                                      int busy_status, int isOnline, JSONObject values)
    {
    }

    @Override
    public void onMqttVisioRejectArrive(int fromUserId,visioA.Action action, int visio_Id,
                                        String visio_Title, JSONObject values)
    {
    }

    @Override
    public void onMqttVisioAckArrive(int toUserId,visioA.Action action, String callStatus, int visio_Id,String visio_Title)
    {
    }

    @Override
    public void networkStatusOn()
    {
        // networkOnLayout is called right after ReConnect returns, without waiting for a callback;
        // onSuccess then resets the network status and onError shows the reason in the error
        // layout.
        MqttChatA.getInstance().ReConnect(new CallbackListener()
        {
            @Override
            public void onSuccess(Object response)
            {
                if( getMqttChatFragment() != null)
                {
                    getMqttChatFragment().networkResetStatus();
                }
            }

            @Override
            public void onError(String reason)
            {
                if( getMqttChatFragment() != null)
                {
                    getMqttChatFragment().connectErrorLayout(reason);
                }
            }
        });
        if ( getMqttChatFragment() != null)
        {
            getMqttChatFragment().networkOnLayout();
        }  }

    @Override
    public void networkStatusOf()
    {
        if ( getMqttChatFragment() != null)
        {
            // Only the layout changes; no disconnect is requested here.
            getMqttChatFragment().networkOffLayout();

        }  }

    @Override
    public void onFcmOfflineMessageArrive(int fromUserId, int fromUserApp, String fromCagegory, String fromUUID , String msgBody, int msgID ,  Message msg)
    {
    }

    @Override
    public void onFcmNotificationArrive(boolean isOfflineMessage, int fromUserId, Notification msg)
    {
    }
    public void initMqttChatFragment()
    {
        if( getMqttChatFragment() != null)
        {
            // A logged user id of 0 is treated as no logged-in user and shows the not-logged
            // layout instead of the list.
            if (MqttChatA.getInstance().getLoggedUser().getUserId() == 0)
            {
                getMqttChatFragment().notLoggedUserLayout();
            }
            else
            {
                getMqttChatFragment().initView();
                // The view is still initialised when the client is not started, and the
                // not-connected error message is shown as well.
                if(! MqttChatA.getInstance().isStarted())
                {
                    getMqttChatFragment().connectErrorLayout(mContext.getResources().
                            getString(R.string.mqttchat_error_logged_user_not_connected));
                }
            }
        }
    }
}
