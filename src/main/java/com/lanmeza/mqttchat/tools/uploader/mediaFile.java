package com.lanmeza.mqttchat.tools.uploader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

/**
 * A local file to upload and the state of its upload. The upload runs in uploaderIntentService;
 * its reports reach the listener on the main thread.
 */
public abstract class mediaFile {

    public interface uploadListener {
        void onUploadStart();

        void onUploadProgress(int progress);

        void onUploadComplete(Bundle data);

        void onUploadError(String error);
    }

    private final String url;
    private boolean uploading = false;
    private int progress = 0;
    private String error;
    private uploadListener mUploadListener;

    public mediaFile(String url) {
        this.url = url;
    }

    /**
     * Asks uploaderIntentService for action, with its receiver under listenerKey. After the last
     * file of a batch ends or fails, the uploader is free again and its listener is told.
     */
    protected void upload(final uploader mUploader, final boolean isLast, String action, String listenerKey) {
        uploading = true;
        progress = 0;
        error = null;
        mUploader.setBusy(true);
        Intent intent = new Intent(mUploader.getmContext(), uploaderIntentService.class);
        intent.setAction(action);
        intent.putExtra("Url", url);
        intent.putExtra(listenerKey, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                String state = resultData.getString(upload.STATE);
                if (upload.STATE_BEGIN.equals(state)) {
                    if (mUploadListener != null) mUploadListener.onUploadStart();
                } else if (upload.STATE_PROGRESS.equals(state)) {
                    progress = resultData.getInt(upload.VALUE);
                    if (mUploadListener != null) mUploadListener.onUploadProgress(progress);
                } else if (upload.STATE_END.equals(state)) {
                    uploading = false;
                    progress = 100;
                    if (mUploadListener != null) mUploadListener.onUploadComplete(resultData.getBundle(upload.VALUE));
                    ended(mUploader, isLast);
                } else if (upload.STATE_ERROR.equals(state)) {
                    uploading = false;
                    error = resultData.getString(upload.VALUE);
                    if (mUploadListener != null) mUploadListener.onUploadError(error);
                    ended(mUploader, isLast);
                }
            }
        });
        mUploader.getmContext().startService(intent);
    }

    private void ended(uploader mUploader, boolean isLast) {
        if (!isLast) return;
        mUploader.setBusy(false);
        if (mUploader.getmUploaderListener() != null) mUploader.getmUploaderListener().onUploaderUploadEnd();
    }

    /**
     * The local path of the file.
     */
    public String getUrl() {
        return url;
    }

    public boolean isUploading() {
        return uploading;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The message of the last failed upload, or null.
     */
    public String getError() {
        return error;
    }

    public void setmUploadListener(uploadListener mUploadListener) {
        this.mUploadListener = mUploadListener;
    }
}
