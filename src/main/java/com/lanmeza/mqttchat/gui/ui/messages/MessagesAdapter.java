/*
 * Renders each chat message as a list row: a date header when the formatter reports one,
 * plugin-drawn content for the message type, an optional top separator, a bottom separator on the
 * conversation's last message, and a status area for messages the logged-in user sent. getView
 * reads the logged-in user's contacts through the MqttChatA singleton to find the conversation
 * partner and the latest read message. Recycled rows keep their child views in a ViewHolder stored
 * as the row's tag, so every visible part is reset or set again on each call.
 */
package com.lanmeza.mqttchat.gui.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.plugins.bubbleHelper;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

import java.util.List;

public class MessagesAdapter extends BaseAdapter {

    public List<Message> messages;
    /**
     * Holder of the row most recently bound; getView reassigns it on every call, so its value only
     * means something inside that call.
     */
    public ViewHolder holder;

    /**
     * The list is kept as given, not copied, so later changes to it show up on the next getCount
     * and getView.
     */
    public MessagesAdapter(List<Message> list) {

        this.messages = list;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id is not stable when messages are inserted or
        // removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Message message;
        message = messages.get(position);

        // A row is inflated and its child views looked up only once; recycled rows get them back
        // from the tag instead of calling findViewById again.
        if (convertView == null) {
            LayoutInflater messageInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = messageInflater.inflate(R.layout.mqttchat_message_row_layout, parent, false);
            holder = new ViewHolder();
            holder.dateInfo = (TextView) convertView.findViewById(R.id.dateInfo);
            holder.messageContent = (LinearLayout) convertView.findViewById(R.id.messageContent);
            holder.photoReadIndicator = (CircularImageView) convertView.findViewById(R.id.photoReadIndicator);
            holder.sendingIndicator = (ImageView) convertView.findViewById(R.id.sendingIndicator);
            holder.separatorTop = (LinearLayout) convertView.findViewById(R.id.sepLayoutTop);
            holder.separatorBottom = (LinearLayout) convertView.findViewById(R.id.sepLayoutBottom);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // Row 0 has no earlier message, so its date is formatted alone; later rows pass the
        // previous message's date as well, so the formatter can decide whether a header is needed.
        String infoDate = "";
        if (position == 0) {
            infoDate = DateMessageUtils.messageSendDateFormatter(convertView.getContext(), message.getSentDate());
        } else {
            infoDate = DateMessageUtils.messageSendDateFormatter(
                    convertView.getContext(),
                    messages.get(position - 1).getSentDate(),
                    message.getSentDate());
        }

        // An empty result hides the header, and the text is cleared too so a recycled row keeps no
        // stale date.
        if (infoDate.equals("")) {
            holder.dateInfo.setVisibility(View.GONE);
            holder.dateInfo.setText("");
        } else {
            holder.dateInfo.setVisibility(View.VISIBLE);
            holder.dateInfo.setText(infoDate);
        }

        //-- Get the corresponding plugin and render the message
        pluginA plugin = MqttChatA.getInstance().getPluginByPindex(message.getType());
        // When no plugin matches the message type, the content area is cleared and the top
        // separator hidden.
        if (plugin != null) {
            // bubbleType is passed to the plugin's render call as well; only values 0 and 1 show
            // the top separator.
            int bubbleType = bubbleHelper.computeBubbleType(convertView.getContext(), message);

            if (bubbleType == 0 ||
                    bubbleType == 1) {
                holder.separatorTop.setVisibility(View.VISIBLE);
            } else {
                holder.separatorTop.setVisibility(View.GONE);
            }

            // A recycled row still holds the previous message's content view, so it is removed
            // before the new one is added.
            holder.messageContent.removeAllViews();
            holder.messageContent.addView(
                    plugin.render(holder.messageContent, message, bubbleType
                    ));
        } else {
            holder.messageContent.removeAllViews();
            holder.separatorTop.setVisibility(View.GONE);
        }

        //-- Check if it is the last message
        int userid = MqttChatA.getInstance().getLoggedUser().getUserId();
        // The conversation partner is the recipient when the logged-in user sent the message, and
        // the sender otherwise.
        int mid = (message.getFrom()== userid) ? message.getTo() : message.getFrom();
        int cindex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(mid);
        if(cindex >=0){
            Contact chatwithContact  = MqttChatA.getInstance().getLoggedUser().getContacts().get(cindex);
            // The separator shows only on the partner's last message: with 5 messages, only
            // position 4 shows it.
            holder.separatorBottom.setVisibility(position== chatwithContact.getMessages().size()-1 ? View.VISIBLE: View.GONE);
        }else{
            holder.separatorBottom.setVisibility( View.GONE);
        }


        //--  Check the sending status
        holder.photoReadIndicator.setVisibility(View.GONE);
        // Both indicators start hidden so a recycled row never shows a status left over from
        // another message.
        holder.sendingIndicator.setVisibility(View.GONE);
        if (message.getFrom() == userid) { //  status only for us.
             if (message.isRead()) {
                 //--  Get the contact
                 int cidx = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(message.getTo());
                 if (cidx < 0) return convertView;
                 Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(cidx);
                 // If the scan below finds nothing, fidx stays 0, so row 0 can get the avatar.
                 int fidx = 0;

                 if (contact.getMessages().size() > 0) {
                     // Scans from the end so the first hit is the newest read message sent by the
                     // user; with read messages at indices 2 and 5, fidx is 5 and only that row
                     // shows the avatar.
                     for (int i = contact.getMessages().size() - 1; i >= 0; i--) {
                         if (contact.getMessages().get(i).isRead() && contact.getMessages().get(i).getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId()) {
                             fidx = i;
                             break;
                         }
                     }
                 }
                 // The read indicator appears on one row only, the newest read message, not on
                 // every read one.
                 if (position == fidx) {
                     //build the photo indicator
                     Glide.with(MqttChatA.getInstance().getContext())
                             .load(contact.getUser().getAvatarLink())
                             .centerCrop()
                             .diskCacheStrategy(DiskCacheStrategy.ALL)
                             .placeholder(contact.getUser().getGender() > 0 ? R.drawable.mqttchat_avatar_women : R.drawable.mqttchat_avatar_men)
                             .dontAnimate()
                             .into(holder.photoReadIndicator);
                     holder.photoReadIndicator.setVisibility(View.VISIBLE);
                     // The listener captures this row's message, so the toast shows its read date,
                     // formatted by the same helper as the headers.
                     holder.photoReadIndicator.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             Toast.makeText(v.getContext(), v.getResources().getString(R.string.mqttchat_message_read_date) + " " + DateMessageUtils.messageSendDateFormatter(v.getContext(), message.getRead_date()), Toast.LENGTH_LONG).show();
                         }
                     });
                 }
            } else {

                 //-- pick the indicator icon from the message state
                 if(message.getState()== 3){
                     // Unread outgoing messages get one icon by state: 3 error, 2 ack, 1 sent, and
                     // any other value the add icon.
                     holder.sendingIndicator.setImageResource(R.drawable.ic_mqttchat_message_error);
                 }
                 else if(message.getState()== 2){
                     holder.sendingIndicator.setImageResource(R.drawable.ic_mqttchat_message_ack);
                 }
                 else if(message.getState()== 1){
                     holder.sendingIndicator.setImageResource(R.drawable.ic_mqttchat_message_sent);
                 }
                 else{
                     holder.sendingIndicator.setImageResource(R.drawable.ic_mqttchat_message_add);
                 }
                holder.sendingIndicator.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    @Override
    public int getCount() {
        return messages.size();
    }


    /**
     * Caches the row's child views so binding only sets visibility, text and content.
     */
    public static class ViewHolder {
        public TextView dateInfo;
        public LinearLayout messageContent;
        public CircularImageView photoReadIndicator;
        public ImageView sendingIndicator;
        // linearlayout to show a line on the top of the message
        public LinearLayout separatorTop;
        // linearlayout to show a line on the bottom of the message
        public LinearLayout separatorBottom;

    }


}
