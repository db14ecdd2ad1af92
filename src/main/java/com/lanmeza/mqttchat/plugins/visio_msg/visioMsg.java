/*
 * Chat plugin for call-log messages: it renders a row for each one, builds the text preview and
 * sends new ones. The trimmed body "0" or any other value selects between two sets of string
 * resources, and parameter1 equal to "audio" picks the audio wording, anything else the video one.
 * In render, direction comes from comparing the sender with the open conversation's peer; in
 * preview, it comes from comparing the sender with the logged-in user. Tapping the row's link
 * calls the visio module's audio or video call handler with the peer's id.
 */
package com.lanmeza.mqttchat.plugins.visio_msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visioA;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

public class visioMsg extends pluginA {

    public static int Call_OK                        = 1;
    public static int Call_NO                        = 0;

    public visioMsg(Context mContext, String name, String path, boolean visible, int color, int level ) {
        super(mContext, name, path, visible, color, level);
    }

    @Override
    public View render(LinearLayout root, View convertView, final Message m, int position) {
        // Rows are recycled: inflate only when none is given, and set every text, color, icon and
        // click listener below on each call so a reused row keeps nothing from its last message.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mqttchat_message_layout, root, false);
        }

        LinearLayout visioMsgLayout = (LinearLayout) convertView.findViewById(R.id.visioMsgLayout);
        setAlignment(visioMsgLayout, m.getFrom());

        TextView visioMessage = (TextView) convertView.findViewById(R.id.visioMessage);


        // Trimmed, so a body of " 0 " also takes this branch.
        if (m.getMessage().trim().equals("0"))
        {
            String contactname = "";
            // The name stays empty when the peer is not in the logged-in user's contacts (index
            // below zero).
            int index = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(getMessageActivity().getToUserId());
            if (index >= 0)
                contactname = ((Contact) MqttChatA.getInstance().getLoggedUser().getContacts().get(index)).getUser().getSurName();

            // A sender equal to the peer means incoming: the label comes before the name and uses
            // its own color; otherwise the name comes first.
            if (m.getFrom() == getMessageActivity().getToUserId()) {
                visioMessage.setText(getContext().getResources().getString(m.getParameter1().equals("audio") ? R.string.mqttchat_visio_msg_text_0_audio_in : R.string.mqttchat_visio_msg_text_0_video_in) + " " + contactname);
                visioMessage.setTextColor(Color.parseColor("#ff2800"));
            }
            else {
                visioMessage.setText(contactname + " " + getContext().getResources().getString(m.getParameter1().equals("audio") ? R.string.mqttchat_visio_msg_text_0_audio_out : R.string.mqttchat_visio_msg_text_0_video_out));
                visioMessage.setTextColor(Color.parseColor("#333333"));
            }
        }
        else {
            visioMessage.setText(getContext().getResources().getString(m.getParameter1().equals("audio") ? R.string.mqttchat_visio_msg_text_1_audio : R.string.mqttchat_visio_msg_text_1_video));
            visioMessage.setTextColor(Color.parseColor("#333333"));
        }

        ImageButton direction = (ImageButton) convertView.findViewById(R.id.direction);

        if (m.getFrom() == getMessageActivity().getToUserId())
         direction.setImageResource(R.drawable.ic_call_in);
        else
         direction.setImageResource(R.drawable.ic_call_out);

        TextView msgTime = (TextView) convertView.findViewById(R.id.msgTime);

        String etat = "";

        // Only body "1" gets a prefix: parameter2 "5 min" gives "5 min, " followed by the
        // formatted send date.
        if (m.getMessage().trim().equals("1"))
         etat = m.getParameter2() + ", ";

        msgTime.setText(etat + DateMessageUtils.messageSendDateFormatter(getContext(), m.getSentDate()));

        TextView btnLink = (TextView) convertView.findViewById(R.id.btnLink);

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module is looked up at tap time; without a visio module the tap does
                // nothing.
                visioA module = (visioA) MqttChatA.getInstance().getModuleByName(moduleA.VISIO);
                if (module == null)
                    return;

                if (m.getParameter1().equals("audio"))
                    module.onAudioCallBtnClick(getMessageActivity().getToUserId());
                else
                    module.onVideoCallBtnClick(getMessageActivity().getToUserId());
            }
        });

       return convertView;
    }

    @Override
    public View getRootView() {
        return null;
    }

    /**
     * Uses the given userid for the contact name and treats the message as outgoing when the
     * logged-in user sent it; these strings don't tell audio from video.
     */
    @Override
    public SpannableStringBuilder preview(int userid, Message m) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (m.getMessage().trim().equals("0"))
        {
            String contactname = "";
            int index = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(userid);
            if (index >= 0)
                contactname = ((Contact) MqttChatA.getInstance().getLoggedUser().getContacts().get(index)).getUser().getSurName();

            if (m.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId())
                ssb.append(contactname + " " + getContext().getResources().getString(R.string.mqttchat_visio_msg_text_0_out));
            else
                ssb.append(getContext().getResources().getString(R.string.mqttchat_visio_msg_text_0_in) + " " + contactname);
        }
        else
            ssb.append(getContext().getResources().getString(R.string.mqttchat_visio_msg_text_1));

        return ssb;
    }

    /**
     * These lifecycle and MQTT hooks from pluginA take no action for this plugin.
     */
    @Override
    public void onSendMessageButtonCLicked() {

    }

    @Override
    public void onCLose() {

    }

    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onMqttConnect() {

    }

    @Override
    public void onMqttReconnect() {

    }

    @Override
    public void onMqttLost() {

    }


    @Override
    public void init() {

    }

    @Override
    public void onOpen() {

    }

    /**
     * Passes the action's name and the duration to addMessage along with the body, then sends the
     * result; the success and error callbacks do nothing.
     */
    public void sendVisioMessage(visioA.Action action, String message, String duration)
    {
        // Ajout du message.
        Message msg = addMessage(getMessageActivity().getToUserId(), message, action.toString(), duration);

        // Envoi du message.
        sendMessage(msg, new CallbackListener() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(String message) {
            }
        });

    }


}
