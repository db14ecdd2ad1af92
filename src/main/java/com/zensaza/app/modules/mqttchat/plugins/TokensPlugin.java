/*
 * Lets the user pick a number of tokens and send them to the chat partner, then shows those
 * transfers as chat rows and previews. init builds the picker with a 0..0 range, and onOpen widens
 * it to the logged user's balance. Picker changes switch the send button on or off. Pressing send
 * asks for confirmation and then starts a transfer through TokensUtil. The transfer reports back
 * to this class as TokensResultInterface: progress freezes the picker, success posts a chat
 * message with the amount, and errors show an alert.
 */
package com.zensaza.app.modules.mqttchat.plugins;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.modules.tokens.TokensResultInterface;
import com.zensaza.app.modules.tokens.TokensUtil;
import com.shawnlin.numberpicker.NumberPicker;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public class TokensPlugin extends pluginA implements TokensResultInterface {
    /**
     * Built with this plugin as its result interface, so every transfer it starts calls back into
     * progress, TokensTransferSuccess or TokensTransferError here.
     */
    private TokensUtil mTokens = new TokensUtil(this);

    /**
     * Built once in init and handed out by getRootView.
     */
    private View mainView;

    private NumberPicker numberPicker;
    private DilatingDotsProgressBar mDilatingDotsProgressBar;

    public TokensPlugin(Context context, String visibleName, String baseName, boolean enabled, int colorRightPart, int colorLeftPart) {
        super(context, visibleName, baseName, enabled, colorRightPart, colorLeftPart);
    }

    @Override
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the view is returned from getRootView rather than
        // attached here.
        mainView = inflater.inflate(R.layout.plugin_tokens_main_layout, null);
        numberPicker = mainView.findViewById(R.id.number_picker);
        mDilatingDotsProgressBar = mainView.findViewById(R.id.progress);
        // Hidden until a transfer reports loading.
        mDilatingDotsProgressBar.hideNow();

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only a positive amount enables sending; going back to zero turns the button off
                // again.
                if (newVal > 0)
                    getMessageActivity().requestMessageBtnOn(TokensPlugin.this.getName());
                else
                    getMessageActivity().requestMessageBtnOff(TokensPlugin.this.getName());
            }
        });

        // Nothing can be picked until onOpen sets the maximum to the balance.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(0);
        numberPicker.setValue(0);
    }

    @Override
    public View render(final LinearLayout L, View view, Message m, int position) {
        // A recycled row view is reused, and a new one is inflated only when none is passed in;
        // attachToRoot is false so the caller adds it.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) L.getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.plugin_tokens_row_layout, L,false);
        }

        LinearLayout main_layout = view.findViewById(R.id.main_layout);
        TextView tokens_count = (TextView)view.findViewById(R.id.tokens_count);
        // Outgoing transfers get a minus sign and incoming ones a plus, so sending 5 shows "-5"
        // and receiving 5 shows "+5".
        tokens_count.setText((m.getFrom() == App.getInstance().getLoggedUser().getUserId() ? "-" : "+") + m.getParameter1());

        setAlignment(main_layout, m.getFrom());

        return (view);
    }

    @Override
    public SpannableStringBuilder preview(int position, Message message) {
        SpannableStringBuilder preview = new SpannableStringBuilder();

        // The outgoing or incoming title is chosen by comparing the sender with the logged user,
        // and the message text is formatted into it.
        if (message.getFrom() == App.getInstance().getLoggedUser().getUserId())
            preview.append(getContext().getResources().getString(R.string.send_token_title_out, message.getMessage()));
        else
            preview.append(getContext().getResources().getString(R.string.send_token_title_in, message.getMessage()));

        return preview;
    }

    @Override
    public View getRootView() {
        return(mainView);
    }

    @Override
    public void onOpen() {
        // Refreshed on each open, so a balance of 12 gives a range of 0..12 starting at 0.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(App.getInstance().getLoggedUser().getBalance());
        numberPicker.setValue(0);
    }

    @Override
    public void onCLose() {
    }

    @Override
    public void onSendMessageButtonCLicked() {
        // A value of zero makes the click do nothing.
        if (numberPicker.getValue() > 0) {
            int contactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid( getMessageActivity().toUserId);

            // A negative index means the partner is not among the logged user's contacts, so
            // sending is switched off and no dialog opens.
            if (contactIndex < 0) {
                getMessageActivity().requestMessageBtnOff(TokensPlugin.this.getName());
                return;
            }

            Contact contact = MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex);

            // The confirmation text shows the picked amount and the contact's first name and
            // surname.
            AlertDialog.YesNo(getMessageActivity(), getMessageActivity().getString(R.string.send_token_confirmations), getMessageActivity().getString(R.string.send_token_alert, "" + numberPicker.getValue(), contact.getUser().getName() + " " + contact.getUser().getSurName()), new YesNoDialogListener() {
                @Override
                public void Yes() {
                    // The amount is read again when Yes is pressed, and the transfer runs
                    // asynchronously, reporting through this class's callbacks.
                    mTokens.tokensTransferPlugin(getMessageActivity().toUserId, numberPicker.getValue());
                }

                @Override
                public void No() {
                    numberPicker.setValue(0);

                }
            });
        }
    }

    /**
     * Scrolling and wrapping are switched together; progress uses this to freeze the picker while
     * a transfer is running.
     */
    private void numberPickerEnable(boolean isVisible){
        numberPicker.setScrollerEnabled(isVisible);
        numberPicker.setWrapSelectorWheel(isVisible);
    }

    /**
     * These connection and activity-result overrides do nothing for this plugin.
     */
    @Override
    public void onMqttConnect() {}

    @Override
    public void onMqttReconnect() {}

    @Override
    public void onMqttLost() {}

    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {}

    @Override
    public void progress(Boolean isLoading) {
        if (isLoading){
            mDilatingDotsProgressBar.showNow();
            numberPickerEnable(false);
        } else {
            mDilatingDotsProgressBar.hideNow();
            numberPickerEnable(true);
        }
    }

    @Override
    public void TokensTransferSuccess(TokenOp tokenOp) {
        // A chat message carrying the amount is posted only if the picker still holds a positive
        // value. Once it is sent, the maximum shrinks by that amount: a maximum of 12 minus a sent
        // 5 leaves 7.
        if (numberPicker.getValue() > 0)
            sendMessage(addMessage(getMessageActivity().getToUserId(), String.valueOf(numberPicker.getValue()), String.valueOf(numberPicker.getValue())), new CallbackListener() {
                @Override
                public void onSuccess(Object userInfo) {
                    numberPicker.setMaxValue(numberPicker.getMaxValue() - numberPicker.getValue());
                    numberPicker.setValue(0);
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialog.YesOnly(getMessageActivity(), "error", errorMessage);
                }
            });
    }

    @Override
    public void TokensTransferError(TokenOp tokenOp, String error) {
        // Transfer failures show the error text under the literal title "error".
        AlertDialog.YesOnly(getMessageActivity(), "error", error);
    }
}
