/*
 * Holds a list of Image items or a single Record and starts their uploads. It passes itself to
 * each item, so the item can reach the stored listener, context and busy flag through the getters.
 */
package com.lanmeza.mqttchat.tools.uploader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class uploader {

    public interface uploaderListener {

        void onUploaderUploadStart();
        void onUploaderUploadEnd();
    }

    private Context mContext;
    private boolean busy = false;
    private List<Image> imagesToUpload;
    private uploaderListener mUploaderListener;


    public uploader(Context context) {
        setmContext(context);
        imagesToUpload = new ArrayList<>();
    }

    public List<Image> getImagesToUpload() {
        return imagesToUpload;
    }

    public Context getmContext() {
        return mContext;
    }

    public uploaderListener getmUploaderListener() {
        return mUploaderListener;
    }

    public boolean isBusy() {
        return busy;
    }

    public void loadImages(List<Image> imagesToUpload) {
        this.imagesToUpload = imagesToUpload;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setmUploaderListener(uploaderListener mUploaderListener) {
        this.mUploaderListener = mUploaderListener;
    }

    /**
     * Does nothing for an empty list, not even onUploaderUploadStart. Otherwise it stores the
     * listener, fires start once, and calls upload on each image with a flag that is true only for
     * the final index, so three images get false, false, true.
     */
    public void uploadImages(uploaderListener listener) {
        if (imagesToUpload.size() > 0) {
            setmUploaderListener(listener);
            getmUploaderListener().onUploaderUploadStart();
            for (int i = 0; i < imagesToUpload.size(); i++)
                imagesToUpload.get(i).upload(this, i == imagesToUpload.size() - 1);
        }
    }

    /**
     * A single record is always the final item, hence the true flag.
     */
    public void uploadRecord(Record sound, uploaderListener listener) {
        if (sound != null) {
            setmUploaderListener(listener);
            getmUploaderListener().onUploaderUploadStart();
            sound.upload(this, true);
        }
    }
}
