/*
 * Base fragment for the contact list screen: it builds a MqttChatFragmentObserver around itself on
 * creation and keeps the hosting activity from onAttach for subclasses through getmActivity.
 */
package com.lanmeza.mqttchat.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmeza.mqttchat.core.ui.listeners.ContactsUiListener;
import com.lanmeza.mqttchat.core.ui.listeners.MqttChatFragmentUiListener;
import com.lanmeza.mqttchat.core.ui.observers.MqttChatFragmentObserver;

public abstract class MqttChatFragmentA extends Fragment
        implements ContactsUiListener, MqttChatFragmentUiListener
{
    /**
     * Null until onAttach runs with an Activity context.
     */
    private PresenceActivityA mActivity;
    public PresenceActivityA getmActivity()
    {
        return mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MqttChatFragmentObserver observer = new MqttChatFragmentObserver(this);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // A host activity that is not a PresenceActivityA makes this cast throw
        // ClassCastException.
        if (context instanceof Activity)
            mActivity = (PresenceActivityA) context;
    }
}
