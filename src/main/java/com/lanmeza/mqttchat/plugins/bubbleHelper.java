/*
 * Decides how a chat message's bubble joins the messages next to it in the conversation with the
 * other party. computeBubbleType finds the message in that contact's list and compares it with the
 * messages just before and after it. Two messages join when they come from the same sender, both
 * of their plugins use bubbles, and their sent dates lie within Config.sameChatQueInterval. The
 * result is one of the bubbleType codes. Standalone is returned whenever the message cannot be
 * joined or cannot be found.
 */
package com.lanmeza.mqttchat.plugins;

import android.content.Context;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

public class bubbleHelper {

    /**
     * Looks up the plugin whose index equals the message type; a message with no matching plugin
     * counts as not using bubbles.
     */
    private static boolean checkPluginIsBubble(Message msg){
        boolean ok = false;
        pluginA plg = MqttChatA.getInstance().getPluginByPindex(msg.getType());
        if(plg!=null){
            ok = plg.isUseBubble();
        }
        return ok;
    }

    /**
     * Example: for a run of joined messages A, B, C, this returns Top for A (next joins, previous
     * does not), Middle for B (both sides join) and End for C (previous joins and C is last); a
     * message joined on neither side stays Standalone.
     */
    public static int computeBubbleType(Context ctx, Message msg){
        int bubbleType_ = bubbleType.Standalone;
        int myUserId = MqttChatA.getInstance().getLoggedUser().getUserId();
        if(!checkPluginIsBubble(msg)){
            return bubbleType_;
        }
        // The conversation partner: the recipient when the logged-in user sent the message,
        // otherwise the sender.
        int toUserId = (msg.getFrom() == myUserId) ? msg.getTo() : msg.getFrom();
        int contIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(toUserId);
        if(contIndex<0){
            return bubbleType_;
        }


        Contact cont = MqttChatA.getInstance().getLoggedUser().getContacts().get(contIndex);
        int mIndex = 0;
        // A message without a positive id is found by its tag instead.
        if(msg.getId()>0){
            mIndex = cont.getMessageIndexByIdFromTop(msg.getId());
        }else{
            mIndex = cont.getMessageIndexByTagFromTop(msg.getTag());
        }
        // A message not in the contact's list has no neighbours.
        if(mIndex<0){
            return bubbleType_;
        }

        // True when the previous message joins this one.
        boolean hasTopSide = false;
        if(mIndex != 0) { //not first, we may have a top side
            if ((cont.getMessages().get(mIndex - 1).getFrom() == cont.getMessages().get(mIndex).getFrom())
                    && (checkPluginIsBubble(cont.getMessages().get(mIndex - 1)))
                    && (diffBetweenMessagesDatesOK(ctx, cont.getMessages().get(mIndex - 1).getSentDate(),cont.getMessages().get(mIndex).getSentDate()))
            ) {
                hasTopSide = true;
            }
        }


        // Top needs a joining next message and no joining previous one, so it is only chosen for
        // the first message of a run.
        if(!hasTopSide && mIndex < cont.getMessages().size()-1) { //no top side and we are not last, so we may have a down side
            if ( (cont.getMessages().get(mIndex + 1).getFrom() == cont.getMessages().get(mIndex).getFrom())
                    && (diffBetweenMessagesDatesOK(ctx, cont.getMessages().get(mIndex).getSentDate(),cont.getMessages().get(mIndex + 1).getSentDate() ))
                    && (checkPluginIsBubble(cont.getMessages().get(mIndex + 1)))
            ) {
                return bubbleType.Top;
            }
        }



        // With joins on both sides, the message sits inside a run.
        if(mIndex>0) { //if we are not first, that we have maybe a top side
            if (   (checkPluginIsBubble(cont.getMessages().get(mIndex - 1)))
                    && (cont.getMessages().get(mIndex - 1).getFrom() == cont.getMessages().get(mIndex).getFrom())
                    && (diffBetweenMessagesDatesOK(ctx, cont.getMessages().get(mIndex - 1).getSentDate(),cont.getMessages().get(mIndex).getSentDate()))
            ) {
                if(mIndex < cont.getMessages().size()-1){ // we are not last
                    // we have to have a down side
                    if(
                            (checkPluginIsBubble(cont.getMessages().get(mIndex + 1)))
                                    && (cont.getMessages().get(mIndex + 1).getFrom() == cont.getMessages().get(mIndex).getFrom())
                                    && (diffBetweenMessagesDatesOK(ctx, cont.getMessages().get(mIndex).getSentDate(),cont.getMessages().get(mIndex + 1).getSentDate() ))
                            ){
                        return bubbleType.Middle;
                    }
                }
            }
        }


        // Reached only when the two sides do not both join; a joining previous message then makes
        // this the last of its run, whether it is the final message in the list or the next one
        // breaks the run.
        if(mIndex>0) { //we are not first => we have a top side . now check end conditions!
            if( (checkPluginIsBubble(cont.getMessages().get(mIndex - 1)))
                    && ( diffBetweenMessagesDatesOK(ctx, cont.getMessages().get(mIndex - 1).getSentDate(),cont.getMessages().get(mIndex).getSentDate())  )
                    && (cont.getMessages().get(mIndex - 1).getFrom() == cont.getMessages().get(mIndex).getFrom())
            ){
                if(mIndex == cont.getMessages().size()-1){ //we are last => we don't have a down side => we are END
                    return bubbleType.End;
                }else { //we are not last => we can check for a down side
                    if( (checkPluginIsBubble(cont.getMessages().get(mIndex + 1)))
                            && (cont.getMessages().get(mIndex + 1).getFrom() == cont.getMessages().get(mIndex).getFrom())
                            && (diffBetweenMessagesDatesOK(ctx, cont.getMessages().get(mIndex).getSentDate(),cont.getMessages().get(mIndex + 1).getSentDate() ))
                            ){
                        //all conditions are ok

                    }else{
                        return bubbleType.End;
                    }
                }
            }
        }

        // Neither side joins.
        return bubbleType.Standalone;

    }


    /**
     * The earlier date comes first; true when the gap from NandNplus1DateDiff between the two
     * converted sent dates does not exceed Config.sameChatQueInterval.
     */
    private static boolean diffBetweenMessagesDatesOK(Context ctx,String date0, String date1){
        return DateMessageUtils.NandNplus1DateDiff(ctx, DateMessageUtils.unix2dateTime(ctx,date0),
                DateMessageUtils.unix2dateTime(ctx,date1)) <= Config.sameChatQueInterval;
    }
}
