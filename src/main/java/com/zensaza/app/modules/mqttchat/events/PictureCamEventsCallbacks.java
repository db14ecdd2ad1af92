/*
 * Approves photo uploads from the camera plugin only when the contact has already sent a message,
 * and otherwise cancels with the localized wait-for-response text naming the contact. Unlike text
 * messages, the first few uploads get no allowance.
 */
package com.zensaza.app.modules.mqttchat.events;

import android.content.Context;

import com.zensaza.app.R;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.plugins.picture_cam.EventsCallbacks;
import com.lanmeza.mqttchat.tools.uploader.Image;

import java.util.List;

public class PictureCamEventsCallbacks extends EventsCallbacks {
    private Context mContext;

    public PictureCamEventsCallbacks(Context context) {
        this.mContext =context;
    }


    @Override
    public void onUploadingPhotos(int to, List<Image> photos, AuthorisationCallback authorisationCallback){
        if (EventsCallbacksUtil.thereIsReceivedMessage(to)) {
            authorisationCallback.OK();
            return;
        }
        authorisationCallback.Cancel(mContext.getResources().getString(R.string.wait_response, EventsCallbacksUtil.getContactName(to)));
    }
}
