/*
 * Base class for a chat plugin that creates, sends and draws its own kind of message. The
 * constructor finds the plugin's index from where its name sits in Config.plugins, and addMessage
 * stamps that index on each message it creates. addMessage appends a message to a contact's list
 * and refreshes the open conversation. sendMessage then asks the events callback for permission,
 * hands the message to the messenger and updates its state from the result. Drawing goes through
 * render, which reuses this plugin's earlier views once they are no longer shown; onDestroy
 * empties that pool.
 */
package com.lanmeza.mqttchat.plugins;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.core.ui.MessagesActivityA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class pluginA implements pluginListener {
    /**
     * Position of the plugin name in Config.plugins, or a value past the end of that list when the
     * name is absent; see setIndexAuto.
     */
    private int pIndex;
    private Context Context;
    private boolean useIcon;
    private int idleIconId;
    private int pressedIconId;
    private String Name, Label;
    private ImageButton pluginIconView;
    private MessagesActivityA messageActivity;
    /**
     * Every view this plugin has rendered without recycling, kept for reuse by getFreeRenderView.
     */
    private List<View> renderViews;
    private pluginA.viewType mViewType;
    /**
     * Whether bubbleHelper may join this plugin's messages with their neighbours; false unless
     * setUseBubble changes it.
     */
    private boolean useBubble;

    /**
     * Plugin name strings; public and not final.
     */
    public static String stickers = "stickers";
    public static String visio_msg = "visio_msg";
    public static String records_2 = "records";
    public static String pictures_disk = "pictures_disk";
    public static String pictures_cam = "pictures_cam";
    public static String smileys = "smileys";

    public enum viewType{DEFAULT, EMOJIS,PHOTOS, OTHERS};

    public abstract void init();
    public abstract View getRootView();
    public abstract SpannableStringBuilder preview(int currentMargin, Message msg);
    /**
     * Draws msg into a view, reusing recycledView when it is not null; it is called through the
     * three-argument render.
     */
    public abstract View render(LinearLayout lineaLlayout, View recycledView, Message msg, int circleRadius);


    public pluginA(Context ctx,String Name, String Label, boolean useIcon, int idle_icon, int pressed_icon){
        this.Context = ctx;
        this.Name = Name;
        this.useIcon = useIcon;
        this.idleIconId = idle_icon;
        this.pressedIconId = pressed_icon;
        this.Label = Label;
        this.renderViews = new ArrayList<>();
        // Runs after Name is set, because the index is found by name.
        setIndexAuto();
        this.useBubble  = false;
        this.mViewType = viewType.DEFAULT;
    }

    public void setmViewType(viewType mViewType) {
        this.mViewType = mViewType;
    }

    public viewType getmViewType() {
        return mViewType;
    }

    public boolean isUseBubble() {
        return useBubble;
    }

    public void setUseBubble(boolean useBubble) {
        this.useBubble = useBubble;
    }

    /**
     * Returns the first pooled view that is not shown, detached from its parent so it can be added
     * again. Returns null when every pooled view is shown or the pool is empty. The parent is cast
     * to LinearLayout, so a pooled view held by another ViewGroup type throws ClassCastException.
     */
    private View getFreeRenderView(){
        View freeRender = null;
        if(this.renderViews.size()>0){
            for (View v : this.renderViews){
                if(!v.isShown()) {
                    freeRender = v;
                    if(freeRender.getParent()!=null){
                        LinearLayout parent = (LinearLayout)freeRender.getParent();
                        parent.removeView(freeRender);
                    }
                    break;
                }
            }
        }
        return freeRender;
    }

    /**
     * Returns null for empty text, for a recipient id below 1, or for a recipient who is not a
     * contact. Otherwise the new message carries this plugin's index, the contact's channel id and
     * an html field taken from its text. It is appended to the contact's list, and the list view
     * is redrawn when the open conversation is with that recipient. The message is only stored
     * here; sendMessage does the sending.
     */
    public Message addMessage(int toUserId, String msg, String tag, String htmlMessage, String extra1, String extra2, String extra3){
        Message mess = null;
        if(msg.length()==0 || toUserId<1){
          return null;
        }
        int contactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(toUserId);
        if(contactIndex<0){
            return null;
        }
        final Contact cont = MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex);
        mess = new Message(toUserId,msg,this.getpIndex(),tag,htmlMessage,extra1,extra2,extra3);
        mess.setCid(cont.getChannelId());
        mess.setHtml(mess.getMessage());
        cont.getMessages().add(mess);
        if(this.getMessageActivity()!=null){
            if(toUserId==(this.getMessageActivity().getToUserId())) {
                this.getMessageActivity().updateMessagesListView();
            }
        }
        return mess;
    }


    /**
     * The shorter overloads fill each missing argument with an empty string.
     */
    public Message addMessage(int toUserId, String msg, String tag, String htmlMessage, String extra1, String extra2){
        return addMessage(toUserId,msg,tag,htmlMessage,extra1,extra2,"");
    }

    public Message addMessage(int toUserId, String msg, String tag, String htmlMessage, String extra1){
        return addMessage(toUserId,msg,tag,htmlMessage,extra1,"","");
    }

    public Message addMessage(int toUserId, String msg, String tag, String htmlMessage){
        return addMessage(toUserId,msg,tag,htmlMessage,"","","");
    }

    public Message addMessage(int toUserId, String msg, String tag){
        return addMessage(toUserId,msg,tag,"","","","");
    }

    public Message addMessage(int toUserId, String msg){
        // Goes through the five-argument overload, so tag, htmlMessage and extra1 are all empty.
        return addMessage(toUserId,msg,"","","");
    }


    /**
     * Example: if Config.plugins holds six names, a name at position 2 gets index 2. A name absent
     * from the list leaves i at 6 and gets max(7, number of registered plugins). A null name is
     * reported through onError, and pIndex keeps its default of 0.
     */
    private void setIndexAuto(){
        if(this.Name==null){
            onError("Plugin Name can not be null!");
            return;
        }
        int i = 0;
        for (String lp : Config.plugins){
            if(lp.equals(this.Name)){
                this.pIndex = i;
                break;
            }else{
                i++;
            }
        }
        if(i>=Config.plugins.length){
            this.pIndex = Math.max(Config.plugins.length+1,MqttChatA.getInstance().getPlugins().size());
        }
    }

    public ImageButton getPluginIconView() {
        return pluginIconView;
    }
    public void setPluginIconView(ImageButton mPluginView) {
        this.pluginIconView = mPluginView;
    }
    public MessagesActivityA getMessageActivity() {
        return this.messageActivity;
    }
    public void setMessageActivity(MessagesActivityA messageActivity) {
        this.messageActivity = messageActivity;
    }
    public int getPressed_icon() {
        return pressedIconId;
    }
    public int getIdle_icon() {
        return idleIconId;
    }
    public String getLabel() {
        return Label;
    }

    public String getName() {
        return Name;
    }
    public boolean isUseIcon() {
        return useIcon;
    }
    public int getpIndex() {
        return pIndex;
    }
    public Context getContext() {
        return Context;
    }

    /**
     * Empty messages and recipients who are not contacts are dropped without calling clb. When
     * online, the send waits for the events callback's authorisation. When offline, the message is
     * only stamped with the current time and reported as a success.
     */
    public void sendMessage(final Message mess, final CallbackListener clb){
        if(mess.getMessage().length()==0){
            return;
        }
        int contactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(mess.getTo());
        if(contactIndex<0){
            return;
        }
        if( (MqttChatA.getInstance().isInternetConnected()) && (!MqttChatA.getInstance().isConnectionLost())) {
            MqttChatA.getInstance().getEventsCallbacks().onSendingMessage(mess.getTo(), mess, new AuthorisationCallback() {
                @Override
                public void Cancel(String Message) {
                    // Cancel looks up the contact and the message by tag again at callback time.
                    // It removes the message from the list and tells the open conversation for
                    // that user; clb is not called on this path.
                    int idx = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(mess.getTo());
                    if (idx >= 0) {
                        Contact c = MqttChatA.getInstance().getLoggedUser().getContacts().get(idx);
                        int midx = c.getMessageIndexByTag(mess.getTag());
                        if (midx >= 0) {
                            c.getMessages().remove(midx);
                            if (getMessageActivity() != null) {
                                if (getMessageActivity().getToUserId() == mess.getTo()) {
                                    getMessageActivity().onNotAuthorisedMessage(mess.getTo(), mess.getTag(), Message);
                                }
                            }
                        }
                    }
                }

                @Override
                public void OK() {
                    MqttChatA.getInstance().getMyMessenger().sendMessage(mess.getTo(), mess, new CallbackListener() {
                                @Override
                                public void onSuccess(Object messageSent) {
                                    int idx = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(mess.getTo());
                                    if (idx < 0) {
                                        clb.onError("Contact not found!");
                                    } else {
                                        Contact c = MqttChatA.getInstance().getLoggedUser().getContacts().get(idx);
                                        // Only a message still in state 0 is marked sent and moved
                                        // to state 1; other states are left as they are.
                                        if(mess.getState() == 0){
                                            mess.setSent(true);
                                            mess.setState(1);
                                        }
                                        c.setLastMessage(mess);
                                        if (getMessageActivity() != null) {
                                            if (mess.getTo() == getMessageActivity().getToUserId()) {
                                                getMessageActivity().updateMessagesListView();
                                            }
                                        }
                                        // Reports the original message object, not the messageSent
                                        // argument.
                                        clb.onSuccess(mess);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    // On failure, the message is set to state 3, keeps the error
                                    // text and has its sent flag cleared before the view is
                                    // redrawn and the error is reported.
                                    mess.setState(3);
                                    mess.setSendingError(error);
                                    mess.setSent(false);
                                    if (getMessageActivity() != null) {
                                        if (mess.getTo() == getMessageActivity().getToUserId()) {
                                            getMessageActivity().updateMessagesListView();
                                        }
                                    }
                                    clb.onError(error);
                                }
                            }

                    );
                }
            });

        }else{
            // Seconds since the Unix epoch, as a string.
            mess.setSentDate(String.valueOf(System.currentTimeMillis() / 1000L));
            clb.onSuccess(mess);
        }
    }

    public void alertBox(String Title, String message, Activity activity) {
            AlertDialog.YesOnly(activity, Title, message);
    }

    /**
     * Own messages are aligned right and contacts' messages left; the parent's layout params must
     * be LinearLayout.LayoutParams, or the cast throws.
     */
    public void setAlignment(ViewGroup parentLayout, int userId_2bv) {
        if (userId_2bv == MqttChatA.getInstance().getLoggedUser().getUserId()) { //user is me
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            parentLayout.setLayoutParams(params);
        } else {  //user not me => contact, align left
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
            params.gravity = Gravity.LEFT;
            parentLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onError(String Message) {
        // Reports through MqttChatA with this plugin's index, and the plugin's name is prefixed to
        // the text.
        MqttChatA.getInstance().raiseError(this.getpIndex(),"Plugin ["+this.getName()+"] : "+Message);
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onDestroy() {
        this.renderViews.clear();
    }

    /**
     * Offers a free pooled view to the subclass's render; the returned view is added to the pool
     * only when no free view was offered.
     */
    public View render(LinearLayout lineaLlayout, Message msg, int circleRadius) {
        View v = null;
        View recycledView = getFreeRenderView();
        v = render(lineaLlayout,recycledView,msg,circleRadius);
        if(recycledView==null){
            this.renderViews.add(v);
        }
        return v;
    }

}
