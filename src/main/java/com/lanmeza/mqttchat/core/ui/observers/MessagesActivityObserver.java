/*
 * Ties a chat activity's lifecycle to the shared chat singleton, so the GUI controller, every
 * plugin and every module point at the chat screen in use. Start and resume push this activity as
 * the current one. Start then raises the after-open event. Resume clears the message field's focus
 * and records the contact as the logged user's opened one. Stop and destroy push the activity
 * again only while it is still the controller's current one. Destroy also closes the contact's
 * window and raises the after-close event.
 */
package com.lanmeza.mqttchat.core.ui.observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ui.MessagesActivityA;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.plugins.pluginA;

public class MessagesActivityObserver implements DefaultLifecycleObserver {

    /**
     * The activity this observer serves, fixed at construction and passed unchanged to every
     * lifecycle handler.
     */
    private MessagesActivityA messageActivity;

    public MessagesActivityObserver(MessagesActivityA messageActivity) {
        this.messageActivity = messageActivity;
        // The observer registers itself, so constructing it is all a caller does. Androidx then
        // replays the lifecycle events the activity has already passed, bringing the observer up
        // to the activity's current state.
        this.messageActivity.getLifecycle().addObserver(this);
    }

    /**
     * Called on start and resume, and on stop and destroy only while no other chat activity has
     * taken over since: the shared controller, plugins and modules refer to the visible one.
     * Empty plugin or module lists skip their loops.
     */
    private void attachMessagesActivity(MessagesActivityA messagesActivity) {
        MqttChatA.getInstance().getMqttchatGuiController().setMessageActivity(messagesActivity);
        if (MqttChatA.getInstance().getPlugins().size() > 0) {
            for (pluginA plugin : MqttChatA.getInstance().getPlugins()) {
                plugin.setMessageActivity(messagesActivity);
            }
        }
        if (MqttChatA.getInstance().getModules().size() > 0) {
            for (moduleA module : MqttChatA.getInstance().getModules()) {
                module.setMessageActivity(messagesActivity);
            }
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        attachMessagesActivity(messageActivity);
        // This runs after the attach step, so anything handling the after-open event already sees
        // this activity as current.
        MqttChatA.getInstance().getMqttchatGuiController().onAfterOpenChatWindow(messageActivity.getContact());
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {
        attachMessagesActivity(messageActivity);
        messageActivity.clearMessageEditTextFocus();
        // Only a positive user id is recorded as the opened contact; zero or a negative id skips
        // the call.
        if (messageActivity.getToUserId() > 0) {
            MqttChatA.getInstance().getLoggedUser().setContactOpened(messageActivity.getToUserId());
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // This is a reference comparison: if another chat activity became current after this one,
        // this stop leaves that newer one in place.
        if (MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity() == messageActivity)
            attachMessagesActivity(messageActivity);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (MqttChatA.getInstance().getMqttchatGuiController().getMessageActivity() == messageActivity)
            attachMessagesActivity(messageActivity);
        // This uses the same positive-id guard as resume. closeWindow runs before the after-close
        // event is raised, both with the same contact.
        if (messageActivity.getToUserId() > 0) {
            MqttChatA.getInstance().closeWindow(messageActivity.getContact());
            MqttChatA.getInstance().getMqttchatGuiController().onAfterCloseChatWindow(messageActivity.getContact());
        }
    }

}
