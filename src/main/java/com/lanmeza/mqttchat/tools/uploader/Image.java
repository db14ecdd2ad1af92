package com.lanmeza.mqttchat.tools.uploader;

import com.lanmeza.mqttchat.Config;

/**
 * A photo to upload; the service compresses it first.
 */
public class Image extends mediaFile {

    public Image(String url) {
        super(url);
    }

    public void upload(uploader mUploader, boolean isLast) {
        upload(mUploader, isLast, Config.ACTION_UPLOAD_IMAGE, uploaderIntentService.UPLOAD_PHOTO_LISTENER);
    }
}
