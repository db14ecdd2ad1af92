/*
 * Chat screen base for one conversation: onCreate reads the peer's user id from the intent and
 * looks up the matching Contact of the logged user. The subclass then hands over its input field
 * and send button through setMessageEditText and setSendMessageBtn. Typing in the field sends
 * typing on/off events to the peer through the messenger and calls collapseOn/collapseOff, and
 * clicks on the send button are passed to every plugin. Options menu selections, activity results
 * and permission results are forwarded to the app's modules and plugins. Plugins vote on the send
 * button through requestMessageBtnOn and requestMessageBtnOff.
 */
package com.lanmeza.mqttchat.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.ui.listeners.MessagesActivityUiListener;
import com.lanmeza.mqttchat.core.ui.observers.MessagesActivityObserver;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.common.CustomAppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public abstract class MessagesActivityA extends PresenceActivityA
        implements MessagesActivityUiListener
{
    /**
     * Stays -1 until read from the intent. onCreate reads it on a fresh start and on
     * recreation.
     */
    public int toUserId = -1;
    /**
     * Only read by isEnabled; nothing in this class assigns it.
     */
    public boolean enabled = false;
    public boolean collapseEnabled;
    /**
     * Null when toUserId matches no contact of the logged user, so callers of getContact must
     * handle null.
     */
    private Contact contact;
    /**
     * Set on the first non-empty text and cleared when the field empties, so a typing-off event is
     * only sent after typing actually began.
     */
    private boolean typingStarted = false ;
    /**
     * Holds the last status passed to sendTypingEvent past its offline check, so repeated
     * keystrokes do not each send a typing-on event.
     */
    private boolean typingMessageSent = false ;
    private boolean keyBoardOpened;
    private boolean popupOpened;
    private CustomAppCompatEditText messageEditext;
    private ImageView sendMessageBtn;
    /**
     * Names of plugins that currently want the send button on; the button is turned off only when
     * this list becomes empty.
     */
    private List<String> plNames        = new ArrayList<>();

    public MessagesActivityA() {}
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MessagesActivityObserver observer = new MessagesActivityObserver(this);

        // A fresh start requires the "userId" extra; on recreation the extra is read only if
        // extras exist, otherwise the -1 default stays.
        if (savedInstanceState == null)
            toUserId = getIntent().getExtras().getInt("userId");
        else if (getIntent().getExtras() != null)
            toUserId = getIntent().getExtras().getInt("userId", toUserId);
        // A negative index means the peer is not among the logged user's contacts, and contact
        // stays null.
        int index = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(toUserId);
        if (index >= 0)
            contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(index);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (MqttChatA.getInstance().getModules().size() > 0)
        {
            int i = 0;
            // Items are added only for modules flagged for the options menu, but i advances for
            // every module, so ids can have gaps; with three modules where only the second shows,
            // the single item gets id 1.
            for (moduleA module: MqttChatA.getInstance().getModules())
            {
                if (module.isShowInOptionsMenu())
                {
                    menu.add(0 , i, i, module.getLabel());
                }
                // item id is the module's index in the modules list
                i++;
            }
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is used as a module index only when it is below the module count; other ids go
        // straight to the superclass handler.
        if (MqttChatA.getInstance().getModules().size() > item.getItemId())
        {
            moduleA module = MqttChatA.getInstance().getModules().get(item.getItemId());
            if (module != null)
                module.moduleMenuItemCLicked();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every plugin gets the result first, then every module, with the same three arguments.
        if (MqttChatA.getInstance().getPlugins().size() > 0)
        {
            for (pluginA plugin: MqttChatA.getInstance().getPlugins())
            {
                plugin.onMessageActivityResult(requestCode , resultCode , data);
            }
        }
        if (MqttChatA.getInstance().getModules().size() > 0)
        {
            for (moduleA module: MqttChatA.getInstance().getModules())
            {
                module.onMessageActivityResult(requestCode , resultCode , data);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Same forwarding order as onActivityResult: plugins first, then modules.
        if (MqttChatA.getInstance().getPlugins().size() > 0)
        {
            for (pluginA plugin: MqttChatA.getInstance().getPlugins())
            {
                plugin.onRequestPermissionsResult(requestCode , permissions , grantResults);
            }
        }
        if (MqttChatA.getInstance().getModules().size() > 0)
        {
            for (moduleA module: MqttChatA.getInstance().getModules())
            {
                module.onRequestPermissionsResult(requestCode , permissions , grantResults);
            }
        }
    }
    private void sendTypingEvent(boolean status)
    {
        // The contact is looked up again on each call instead of using the contact field, so the
        // check reflects the current contacts list.
        int friendIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(getToUserId());
        if ( friendIndex < 0)
            return;
        Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(friendIndex);
        // No event goes to an offline peer and typingMessageSent is left unchanged, so the next
        // keystroke tries again.
        if (contact.getUser().getStatus().equals(Presence.OFFLINE))
            return;
        // Recorded before the send and kept whatever the outcome, since both callbacks below are
        // empty.
        typingMessageSent = status;
        MqttChatA.getInstance().getMyMessenger().sendMessageTyping(getToUserId(), status, new CallbackListener() {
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
    public void clearMessageEditTextFocus()
    {
        // Focus is cleared only while the popup is open and the field has focus; with no field
        // attached it does nothing.
        if( getMessageEditext() != null && getMessageEditext().isFocused() && isPopupOpened())
            getMessageEditext().clearFocus();

    }
    public void togglePopUp()
    {
        if(!isPopupOpened())
            openPopUpWindow();
        else
            closePopUpWindow();
    }
    // Methods called by plugins to turn the send message button on/off.
    public void requestMessageBtnOff(String pluginName)
    {
        // Unknown names are ignored; with plNames ["a","b"], a call for "a" leaves ["b"] and the
        // button stays on, and a later call for "b" empties the list and turns it off.
        if( plNames.contains(pluginName))
        {
            plNames.remove(pluginName);

            if(plNames.size() == 0)
            {
                sendMessageBtnOff();
            }
        }
    }

    public void requestMessageBtnOn(String pluginName)
    {
        // A repeated request from the same plugin is ignored, so each name is held at most once
        // and one off request removes that plugin's vote.
        if(! plNames.contains(pluginName))
        {
            plNames.add(pluginName);

            sendMessageBtnOn();
        }
    }

    public Contact getContact()
    {
        return contact;
    }

    public int getToUserId()
    {
        return toUserId;
    }
    public boolean isEnabled()
    {
        return this.enabled;
    }

    public boolean isCollapseEnabled()
    {
        return collapseEnabled;
    }

    public void setCollapseEnabled(boolean collapseEnabled)
    {
        this.collapseEnabled = collapseEnabled;
    }

    public boolean isKeyBoardOpened()
    {
        return keyBoardOpened;
    }

    public boolean isPopupOpened()
    {
        return popupOpened;
    }

    public AppCompatEditText getMessageEditext() {
        return messageEditext;
    }

    public ImageView getSendMessageBtn() {
        return sendMessageBtn;
    }

    public void setKeyBoardOpened(boolean keyBoardOpened)
    {
        this.keyBoardOpened = keyBoardOpened;
    }

    public void setPopupOpened(boolean popupOpened)
    {
        this.popupOpened = popupOpened;
    }

    public void setSendMessageBtn(final ImageView sendMessageBtn)
    {
        this.sendMessageBtn = sendMessageBtn;

        if (sendMessageBtn != null)
        {
            // Passing null stores null and attaches no listener.
            this.sendMessageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The click itself sends nothing here; each plugin handles the click in
                    // onSendMessageButtonCLicked.
                    if (MqttChatA.getInstance().getPlugins().size() > 0)
                    {
                        for (pluginA plugin: MqttChatA.getInstance().getPlugins())
                        {
                            plugin.onSendMessageButtonCLicked();
                        }
                    }
                }
            });
        }
    }

    public void setMessageEditText(final CustomAppCompatEditText messageEditext)
    {
        // Only the first field passed in is wired up; later calls return without replacing it, so
        // the listeners are not attached twice.
        if (this.messageEditext != null)
            return;

        this.messageEditext = messageEditext;

        // Input beyond Config.TEXTAREA_MAXLENGTH characters is dropped by the length filter.
        this.messageEditext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Config.TEXTAREA_MAXLENGTH) });
        this.messageEditext.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        this.messageEditext.setMyCustomViewListener(new CustomAppCompatEditText.customViewListener() {
            @Override
            public void onAttachedToWindow()
            {
            }
            @Override
            public void onDetachedFromWindow()
            {
                // Leaving the window with text still in the field tells the peer typing stopped;
                // typingStarted is not reset here.
                if( messageEditext.getText().length() > 0)
                    sendTypingEvent(false);
            }
        });

        this.messageEditext.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {

                // Typing "h" sends typing-on once and calls collapseOn; typing "hi" sends nothing
                // more because typingMessageSent is true; deleting back to "" sends typing-off and
                // calls collapseOff.
                if (!TextUtils.isEmpty(s.toString()) && s.length() > 0)
                {
                    typingStarted = true;
                    if (! typingMessageSent)
                        sendTypingEvent(true);

                    collapseOn();
                }
                else if ( s.length() == 0)
                {
                    // Emptying a field that was never typed in sends no typing-off event, though
                    // collapseOff still runs.
                    if (typingStarted)
                    {
                        typingStarted = false;
                        sendTypingEvent(false);

                    }
                    collapseOff();
                }
            }

        });
    }


}
