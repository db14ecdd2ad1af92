/*
 * Applies the camera variant's rule to photos picked from disk. Uploads are authorised once the
 * contact has replied and cancelled with the wait-for-response text before that, whatever photos
 * are in the list.
 */
package com.zensaza.app.modules.mqttchat.events;

import android.content.Context;

import com.zensaza.app.R;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.plugins.picture_disk.EventsCallbacks;
import com.lanmeza.mqttchat.tools.uploader.Image;

import java.util.List;

public class PictureEventsCallbacks extends EventsCallbacks {
    private Context mContext;

    public PictureEventsCallbacks(Context context) {
        this.mContext =context;
    }


    @Override
    public void onUploadingPhotos(int to, List<Image> photos, AuthorisationCallback authorisationCallback){
       if (EventsCallbacksUtil.thereIsReceivedMessage(to)) {

           authorisationCallback.OK();
           return;
       }

        authorisationCallback.Cancel(mContext.getResources().getString(R.string.wait_response,EventsCallbacksUtil.getContactName(to)));
    }
}
