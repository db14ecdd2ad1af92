package com.lanmeza.mqttchat.plugins.records;

import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.tools.uploader.Record;

public class EventsCallbacks {
    /**
     * The onUploadingRecord to get Authorisation to upload the recorded audion
     * By default the upload is always authorised.
     * @param receiverId        The receiver user Id
     * @param record            The Record to upload
     * @param callback          The AuthorisationCallback listener
     */
    public void onUploadingRecord (int receiverId, Record record, AuthorisationCallback callback){
        // Calling OK at once lets every record upload go ahead. A subclass set through
        // setEventsCallbacks can call Cancel instead to block it.
        callback.OK();
    }
}
