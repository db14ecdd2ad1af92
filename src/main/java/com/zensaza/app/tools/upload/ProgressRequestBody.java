package com.zensaza.app.tools.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports the upload through the callback, as percentages from 1 to
 * 100 (the observer keeps 0 and 101 to open and close its dialog).
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private final File file;
    private final String type;
    private final ImageUploadCallback callback;

    /**
     * type is the media type's main part, e.g. "image".
     */
    public ProgressRequestBody(File file, String type, ImageUploadCallback callback) {
        this.file = file;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(type + "/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        int lastPercent = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                int percent = (int) Math.max(1, 100 * uploaded / length);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    callback.onProgressUpdate(percent);
                }
            }
        }
    }
}
