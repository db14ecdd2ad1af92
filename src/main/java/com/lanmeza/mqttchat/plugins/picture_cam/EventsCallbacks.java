/*
 * Default upload authorisation hook: onUploadingPhotos approves every request at once by calling
 * OK, ignoring the recipient and the images.
 */
package com.lanmeza.mqttchat.plugins.picture_cam;

import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.tools.uploader.Image;

import java.util.List;

public class EventsCallbacks {

    public void onUploadingPhotos(int msgTo, List<Image> imagesToSend, AuthorisationCallback authCallback) {
        authCallback.OK();
    }


}
