package com.lanmeza.mqttchat.plugins.picture_disk;

import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.tools.uploader.Image;

import java.util.List;

public class EventsCallbacks {

    /**
     * Event raised when user submit the images
     * @param unique unique number
     * @param images list of images
     * @param dialogCallback see {@link AuthorisationCallback}
     */
    public void onUploadingPhotos(int unique , List< Image> images , AuthorisationCallback dialogCallback){
        // By default, every upload is approved at once by calling OK on the callback.
        dialogCallback.OK();
    }
}
