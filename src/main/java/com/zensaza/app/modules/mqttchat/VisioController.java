/*
 * Decides whether the logged-in user may start an audio or video call. It asks the server for the
 * callee's call setting and answers through an AuthorisationCallback. With a NONE setting the call
 * is cancelled with a message naming the contact. With a token setting the user pays through a
 * dialog, or is sent to buy tokens if the balance is zero. Any other setting approves the call at
 * once. Payments go through TokensUtil, which reports back through the TokensResultInterface
 * methods at the end of this class.
 */
package com.zensaza.app.modules.mqttchat;

import android.app.ProgressDialog;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Settings;
import com.zensaza.app.models.Token;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.models.VisioSC;
import com.zensaza.app.modules.tokens.TokensResultInterface;
import com.zensaza.app.modules.tokens.TokensUtil;
import com.zensaza.app.ui.dialogs.AddTokensDialog;
import com.zensaza.app.ui.dialogs.PayTokenDialog;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.core.ui.MessagesActivityA;
import com.lanmeza.mqttchat.gui.MqttChat;
import com.lanmeza.mqttchat.modules.moduleA;
import com.lanmeza.mqttchat.modules.visio.Visio;

public class VisioController implements TokensResultInterface {

    private Visio moduleVisio;

    /**
     * One progress dialog shared by the call checks and by the token-transfer progress, so each
     * show replaces the reference used by the next dismiss.
     */
    private ProgressDialog mProgressDialog;

    private TokensUtil mTokens;
    private VisioDataSource dataSource;

    /**
     * Kept as fields because the answer may come much later, from a token transfer, after the
     * check method has returned.
     */
    private AuthorisationCallback audioCallback;
    private AuthorisationCallback videoCallback;

    public VisioController(){
        // TokensUtil reports back to this controller through progress and the TokensTransfer
        // methods.
        mTokens = new TokensUtil(this);
        dataSource = new VisioDataSource();
    }

    public void CheckAudioCall(int userID, AuthorisationCallback authorisationCallback){
        // The Visio module is looked up on every check, so it reflects the current state of the
        // chat library.
        moduleVisio = (Visio) MqttChat.getInstance().getModuleByName(moduleA.VISIO);
        // Without the module or an open messages activity the method returns without ever calling
        // the callback.
        if(moduleVisio == null)return;

        MessagesActivityA messagesActivity = moduleVisio.getMessageActivity();
        if(messagesActivity == null)return;

        audioCallback = authorisationCallback;

        // The dialog needs the messages activity as its context; the last argument makes it
        // indeterminate.
        mProgressDialog = ProgressDialog.show(messagesActivity, "", moduleVisio.getMessageActivity().getString(R.string.wait_please), true);
        mProgressDialog.show();

        dataSource.getAudioSC(userID, new CallbackListener() {
            @Override
            public void onSuccess(Object object) {
                mProgressDialog.dismiss();

                // The listener's untyped result is cast to VisioSC; checkAudio then reads only its
                // audio setting.
                checkAudio((VisioSC) object);
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                // A failed lookup cancels the call with the data source's error text.
                audioCallback.Cancel(error);
            }
        });
    }

    /**
     * Mirrors CheckAudioCall, storing the callback in videoCallback and reading the video setting
     * from the result.
     */
    public void CheckVideoCall(int userID, AuthorisationCallback authorisationCallback){
        moduleVisio = (Visio) MqttChat.getInstance().getModuleByName(moduleA.VISIO);
        if(moduleVisio == null)return;

        MessagesActivityA messagesActivity = moduleVisio.getMessageActivity();
        if(messagesActivity == null)return;

        videoCallback = authorisationCallback;

        mProgressDialog = ProgressDialog.show(messagesActivity, "", moduleVisio.getMessageActivity().getString(R.string.wait_please), true);
        mProgressDialog.show();

        dataSource.getVideoSC(userID, new CallbackListener() {
            @Override
            public void onSuccess(Object object) {
                mProgressDialog.dismiss();

                checkVideo((VisioSC) object);
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                videoCallback.Cancel(error);
            }
        });
    }

    /**
     * The callee is the user the messages activity is talking to; their contact gives the name
     * shown in dialogs and messages.
     */
    private void checkAudio(VisioSC visioSC){
        final MessagesActivityA messagesActivity = moduleVisio.getMessageActivity();

        int contactIndex = MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(messagesActivity.getToUserId());
        // The index found for the callee's id is used directly to read the logged-in user's
        // contact list.
        Contact contact = (Contact) MqttChat.getInstance().getLoggedUser().getContacts().get(contactIndex);

        // The setting is turned into a string before it is compared, so it must match the Settings
        // constants exactly.
        if(String.valueOf(visioSC.getSc_audio()).equals(Settings.CONTACTS_TOKENS)){
            // Any positive balance opens the payment dialog; the price itself is not checked here.
            if(App.getInstance().getLoggedUser().getBalance()>0){
                PayTokenDialog payTokenDialog = new PayTokenDialog(moduleVisio.getMessageActivity(), contact.getUser().getName()+ " "+contact.getUser().getSurName()){
                    @Override
                    public void onTokensTransferClick() {
                        // The transfer result comes back later in TokensTransferSuccess or
                        // TokensTransferError, which then answer audioCallback.
                        mTokens.transferAudioCall(messagesActivity.getToUserId());
                    }
                };
                payTokenDialog.show();
            }else{
                // With a zero or negative balance the buy-tokens dialog is shown and audioCallback
                // is not called.
                AddTokensDialog addTokensDialog = new AddTokensDialog(moduleVisio.getMessageActivity());
                addTokensDialog.show();
            }
        }else  if(String.valueOf(visioSC.getSc_audio()).equals(Settings.NONE)){
            // The message is a format string that receives the contact's first name and surname
            // joined by a space.
            audioCallback.Cancel(messagesActivity.getString(R.string.not_accept_audio_call, contact.getUser().getName()+ " "+contact.getUser().getSurName()));
        }else {
            // Any other setting allows the call without payment.
            audioCallback.OK();
        }
    }

    /**
     * Same decision as checkAudio, applied to the video setting, with the video transfer and
     * videoCallback.
     */
    private void checkVideo(VisioSC visioSC) {
        final MessagesActivityA messagesActivity = moduleVisio.getMessageActivity();

        int contactIndex = MqttChat.getInstance().getLoggedUser().getContactIndexByUserid(messagesActivity.getToUserId());
        Contact contact = (Contact) MqttChat.getInstance().getLoggedUser().getContacts().get(contactIndex);

        if (String.valueOf(visioSC.getSc_video()).equals(Settings.CONTACTS_TOKENS)) {
            if (App.getInstance().getLoggedUser().getBalance() > 0) {
                PayTokenDialog payTokenDialog = new PayTokenDialog(moduleVisio.getMessageActivity(), contact.getUser().getName() + " " + contact.getUser().getSurName()) {
                    @Override
                    public void onTokensTransferClick() {
                        mTokens.transferVideoCall(messagesActivity.getToUserId());
                    }
                };
                payTokenDialog.show();
            } else {
                AddTokensDialog addTokensDialog = new AddTokensDialog(moduleVisio.getMessageActivity());
                addTokensDialog.show();
            }
        }else  if(String.valueOf(visioSC.getSc_video()).equals(Settings.NONE)){
            videoCallback.Cancel(messagesActivity.getString(R.string.not_accept_video_call, contact.getUser().getName()+ " "+contact.getUser().getSurName()));
        }else {
            videoCallback.OK();
        }
    }

    @Override
    public void progress(Boolean show) {
        // Shown with the current messages activity of the Visio module, which must already be set
        // by an earlier check.
        if(show){
            mProgressDialog = ProgressDialog.show(moduleVisio.getMessageActivity(), "", moduleVisio.getMessageActivity().getString(R.string.wait_please), true);
            mProgressDialog.show();
        }else{
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void TokensTransferSuccess(TokenOp tokenOp) {
        // The label tells which callback to answer: the access_audio_call operation type goes to
        // the audio callback.
        if(tokenOp.getLabel().equals(Token.OpType.access_audio_call.toString())){
            audioCallback.OK();
        }else  {
            videoCallback.OK();
        }
    }

    @Override
    public void TokensTransferError(TokenOp tokenOp, String error) {
        // The same label test as for success; the transfer's error text goes to the callback that
        // started it.
        if(tokenOp.getLabel().equals(Token.OpType.access_audio_call.toString())){
            audioCallback.Cancel(error);
        }else  {
            videoCallback.Cancel(error);
        }
    }

}
