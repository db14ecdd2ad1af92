/*
 * Authorises voice record uploads with the same two-step rule as text messages. Uploads are
 * allowed if the contact has replied, or while the stored conversation has three or fewer
 * messages; otherwise they are cancelled with the wait-for-response text.
 */
package com.zensaza.app.modules.mqttchat.events;

import android.content.Context;

import com.zensaza.app.R;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.plugins.records.EventsCallbacks;
import com.lanmeza.mqttchat.tools.uploader.Record;

public class RecordEventsCallbacks extends EventsCallbacks {
    private Context mContext;

    public RecordEventsCallbacks(Context context) {
        this.mContext =context;
    }


    @Override
    public void onUploadingRecord(int to, Record record, AuthorisationCallback authorisationCallback) {

        if (EventsCallbacksUtil.thereIsReceivedMessage(to)) {
            authorisationCallback.OK();
            return;
        }else if (EventsCallbacksUtil.canSendMessage(to)){
            authorisationCallback.OK();
            return;
        }
        authorisationCallback.Cancel(mContext.getResources().getString(R.string.wait_response,EventsCallbacksUtil.getContactName(to)));

    }
}
