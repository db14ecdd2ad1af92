/*
 * Decides whether outgoing chat actions may go ahead; the chat library calls these hooks and waits
 * for OK or Cancel on the AuthorisationCallback. Messages of type 0 or 1 pass if the contact has
 * replied or the conversation is still short. Calls pass only after a reply, and then
 * VisioController decides. Every other message type is accepted. Cancel texts are localized
 * strings that include the contact's name.
 */
package com.zensaza.app.modules.mqttchat.events;

import android.content.Context;

import com.zensaza.app.R;
import com.zensaza.app.modules.mqttchat.VisioController;
import com.lanmeza.mqttchat.core.EventsCallbacks;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;

public class GlobalEventsCallbacks extends EventsCallbacks {
    /**
     * One controller per callbacks object, reused for every audio and video check.
     */
    private VisioController controller;
    private Context mContext;

    public GlobalEventsCallbacks(Context context) {
        controller =new VisioController();
        this.mContext =context;
    }


    @Override
    public void onSendingMessage(int to, Message message, AuthorisationCallback authorisationCallback) {

        // types 0 and 1 are the plain message types
        if (message.getType()==0 || message.getType()==1) {
            // A reply unlocks sending. Without one, canSendMessage still lets messages through
            // while three or fewer are stored; after that, sending is refused until the contact
            // answers.
            if (EventsCallbacksUtil.thereIsReceivedMessage(to)) {
                authorisationCallback.OK();
                return;
            }else if (EventsCallbacksUtil.canSendMessage(to)){
                authorisationCallback.OK();
                return;
            }
            else {
                //tant qu il na pas repondu on ne peut plus envoyer
                authorisationCallback.Cancel(mContext.getResources().getString(R.string.wait_response, EventsCallbacksUtil.getContactName(to)));
                return;
            }
        }
        // Any other message type is authorised without checks.
        authorisationCallback.OK();
    }



    @Override
    public void onAudioCallClick(int to, AuthorisationCallback authorisationCallback) {
        // Calls get no short-conversation allowance, and the final OK or Cancel is left to the
        // controller's check.
        if (EventsCallbacksUtil.thereIsReceivedMessage(to))
            controller.CheckAudioCall(to,authorisationCallback);
         else authorisationCallback.Cancel(mContext.getResources().getString(R.string.wait_response_audio,EventsCallbacksUtil.getContactName(to)));
    }

    @Override
    public void onVideoCallClick(int to, AuthorisationCallback authorisationCallback) {
        if (EventsCallbacksUtil.thereIsReceivedMessage(to))
            controller.CheckVideoCall(to,authorisationCallback);
        else authorisationCallback.Cancel(mContext.getResources().getString(R.string.wait_response_video,EventsCallbacksUtil.getContactName(to)));

    }
}
