/*
 * Handles upload requests sent as intents on the IntentService worker thread, and relays each
 * upload event to the ResultReceiver passed in the intent. The action chooses uploadImage or
 * uploadRecord, and the Url extra names the file. Each listener callback becomes a Bundle keyed by
 * upload.STATE and upload.VALUE. Because the upload methods block until they finish, every event
 * for one intent is sent before the next intent is handled.
 */
package com.lanmeza.mqttchat.tools.uploader;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

public class uploaderIntentService extends IntentService {

    public static final String UPLOAD_PHOTO_LISTENER = "upload_image_listener";
    public static final String UPLOAD_RECORD_LISTENER = "upload_record_listener";

    /**
     * This is assigned from the intent before the upload starts, and every callback below sends
     * through it.
     */
    private ResultReceiver receiver;

    public uploaderIntentService() {
        super("uploaderIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // The two branches differ only in the receiver's extra key (upload_image_listener or
        // upload_record_listener) and in which upload method is called.
        if (intent.getAction().equals("upload_image")) {
            receiver = intent.getParcelableExtra(UPLOAD_PHOTO_LISTENER);
            String Url = intent.getStringExtra("Url");
            upload upload = new upload(this, Url);

            upload.uploadImage(new mediaFile.uploadListener() {
                @Override
                public void onUploadStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString(upload.STATE, upload.STATE_BEGIN);
                    receiver.send(Activity.RESULT_OK,bundle);
                }
                @Override
                public void onUploadProgress(int progress) {
                    // Begin and progress events go out with RESULT_OK; progress carries the
                    // integer percentage under VALUE.
                    Bundle bundle = new Bundle();
                    bundle.putString(upload.STATE, upload.STATE_PROGRESS);
                    bundle.putInt(upload.VALUE, progress);
                    receiver.send(Activity.RESULT_OK,bundle);
                }
                @Override
                public void onUploadComplete(Bundle bundle) {
                    // The result Bundle from upload is nested under VALUE, so a receiver reads
                    // urlMin, urlMax and the other fields through getBundle(VALUE).
                    Bundle b = new Bundle();
                    b.putString(upload.STATE, upload.STATE_END);
                    b.putBundle(upload.VALUE, bundle);
                    receiver.send(Activity.RESULT_OK,b);
                }
                @Override
                public void onUploadError(String message) {
                    Bundle bundle = new Bundle();
                    bundle.putString(upload.STATE,upload.STATE_ERROR);
                    bundle.putString(upload.VALUE, message);
                    // Errors are the only events sent with RESULT_CANCELED, with the message as a
                    // string under VALUE. That message can be null when it comes from an exception
                    // that has none.
                    receiver.send(Activity.RESULT_CANCELED,bundle);
                }
            });
        }
        else if (intent.getAction().equals("upload_record")) {
            receiver = intent.getParcelableExtra(uploaderIntentService.UPLOAD_RECORD_LISTENER);
            String Url = intent.getStringExtra("Url");
            upload upload = new upload(this, Url);

            upload.uploadRecord(new mediaFile.uploadListener() {
                @Override
                public void onUploadStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString(upload.STATE, upload.STATE_BEGIN);
                    receiver.send(Activity.RESULT_OK,bundle);
                }
                @Override
                public void onUploadProgress(int progress) {
                    Bundle bundle = new Bundle();
                    bundle.putString(upload.STATE, upload.STATE_PROGRESS);
                    bundle.putInt(upload.VALUE, progress);
                    receiver.send(Activity.RESULT_OK,bundle);
                }
                @Override
                public void onUploadComplete(Bundle bundle) {
                    // For records, the nested Bundle holds duration and url.
                    Bundle b = new Bundle();
                    b.putString(upload.STATE, upload.STATE_END);
                    b.putBundle(upload.VALUE, bundle);
                    receiver.send(Activity.RESULT_OK,b);
                }
                @Override
                public void onUploadError(String message) {
                    Bundle bundle = new Bundle();
                    bundle.putString(upload.STATE,upload.STATE_ERROR);
                    bundle.putString(upload.VALUE, message);
                    receiver.send(Activity.RESULT_CANCELED,bundle);
                }
            });
        }
    }
}
