package com.lanmeza.mqttchat.plugins.stickers;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.stickers.listeners.stickersListener;
import com.lanmeza.mqttchat.plugins.stickers.model.StickerIcon;
import com.lanmeza.mqttchat.plugins.stickers.model.StickersIconsHandler;
import com.lanmeza.mqttchat.plugins.stickers.view.StickerGridView;

/**
 * Chat plugin that sends a sticker's code as a message and draws received sticker messages as
 * images.
 */
public class Stickers extends pluginA {

    private mainView myMainView;

    private stickersListener myListener;

    /**
     * Builds the picker only; its layout is inflated later in init(). A click sends the sticker
     * code to the user of the open conversation.
     */
    private void initMainView(Context mContext) {

        myMainView = new mainView(mContext);

        myMainView.onStickerClickedListener = new StickerGridView.OnStickerClickedListener() {

            @Override
            public void onStickerClicked(final StickerIcon icon) {

                final Message msg = addMessage(getMessageActivity().getToUserId(), icon.Code);

                sendMessage(msg, new CallbackListener() {

                    @Override
                    public void onSuccess(Object result) {
                        // The listener is optional: it stays null when the constructor without one
                        // is used. It is told only after the send succeeds.
                        if (myListener != null) {
                            myListener.onMqttchatSendSticker(getMessageActivity().getToUserId(), icon.Code);
                        }
                    }

                    @Override
                    public void onError(String ERR) {

                        onError(ERR);

                    }
                });

            }
        };
    }

    @Override
    public View getRootView() {
        // This is null until init() has run, because mainView inflates its layout there.
        return myMainView.view;
    }

    public Stickers(Context context, String pluginName, String pluginVersion, boolean isEnabled, int openpriority, int render) {
        super(context, pluginName, pluginVersion, isEnabled, openpriority, render);
        initMainView(context);
    }

    public Stickers(Context context, String pluginName, String pluginVersion, boolean isEnabled, int openpriority, int render, stickersListener listener) {
        super(context, pluginName, pluginVersion, isEnabled, openpriority, render);
        setListener(listener);
        initMainView(context);
    }

    @Override
    public View render(LinearLayout messagesPool, View currentView, Message message, int position) {

        // A recycled row is reused as is. Inflating with attachToRoot false leaves it to the
        // caller to add the row to messagesPool.
        if (currentView == null) {
            LayoutInflater inflater = (LayoutInflater) messagesPool.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = inflater.inflate(R.layout.mqttchat_render_sticker, messagesPool, false);
        }

        LinearLayout stickerLayout = (LinearLayout) currentView.findViewById(R.id.stickerLayout);
        ImageView img = (ImageView) currentView.findViewById(R.id.sticker);

        setAlignment(stickerLayout, message.getFrom());

        // The message body is the sticker code sent by the picker, so it is mapped back to a
        // drawable here.
        img.setImageResource(StickersIconsHandler.getStickerDrawable(message.getMessage()));

        return currentView;

    }

    @Override
    public void init() {
        myMainView.init();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onSendMessageButtonCLicked() {

    }

    @Override
    public void onCLose() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onMqttConnect() {

    }

    @Override
    public void onMqttLost() {

    }

    @Override
    public void onMqttReconnect() {

    }


    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public SpannableStringBuilder preview(int position, Message message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Picks the "sent" wording when the logged-in user wrote the message, and the "received"
        // wording otherwise.
        if (message.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId()) {
            builder.append(getContext().getResources().getString(R.string.mqttchat_send_sticker_out));
        } else {
            builder.append(getContext().getResources().getString(R.string.mqttchat_send_sticker_in));
        }
        return builder;
    }

    @Override
    public void onDestroy() {

    }

    public void setListener(stickersListener listener) {
        this.myListener = listener;
    }
}
