package com.lanmeza.mqttchat.tools.uploader;

import com.lanmeza.mqttchat.Config;

/**
 * A voice recording to upload.
 */
public class Record extends mediaFile {

    public Record(String url) {
        super(url);
    }

    public void upload(uploader mUploader, boolean isLast) {
        upload(mUploader, isLast, Config.ACTION_UPLOAD_RECORD, uploaderIntentService.UPLOAD_RECORD_LISTENER);
    }
}
