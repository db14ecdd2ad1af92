/*
 * Turns image data into PNG files in the app's external photos folder and compresses them.
 * PictureFromData decodes raw bytes off the main thread, rotates them with rotateImage and writes
 * them to a path from getFilename. getRealPathFromURI copies the content behind a Uri into such a
 * path, and compressPhoto replaces a file with a compressed copy. Results come back as absolute
 * paths, through a CallbackListener or as a returned string.
 */
package com.zensaza.app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.zensaza.app.app.App;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoUtil {

    public static void PictureFromData(Activity activity, byte[] bytes, CallbackListener callbackListener) {
        // Each call gets a fresh single-thread executor; the shutdown below lets the queued task
        // finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The decoded picture is turned 270 degrees, a quarter turn counter-clockwise, before
            // saving.
            Bitmap rotatedBitmap = rotateImage(bitmap, 270);
            File f = new File(PhotoUtil.getFilename(activity));
                try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                    // PNG is lossless, so compress ignores the quality value 70.
                    rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream);
                }
                rotatedBitmap.recycle();
                // Both outcomes are posted to the UI thread, so the callbacks may touch views.
                activity.runOnUiThread(() -> {
                    callbackListener.onSuccess(f.getAbsolutePath());
                });

            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    callbackListener.onError(e.getMessage());
                });
            }
        });
        executor.shutdown();
    }

    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Files are named by the current millisecond, so two calls within the same millisecond yield
     * the same path.
     */
    public static String getFilename(Context context) {
        File mediaStorageDir = new File(context.getExternalFilesDir(""), "photos");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        long timestamp = System.currentTimeMillis();
        String mImageName = "img_" + timestamp + ".png";
        return mediaStorageDir.getAbsolutePath() + "/" + mImageName;
    }

    public static void compressPhoto(String filePath, CallbackListener callbackListener) {
        File actualImage = new File(filePath);
        try {
            // Runs synchronously on the caller's thread; the original is deleted only after
            // compression succeeds, and on IOException it is kept and onError receives the
            // message.
            File compressedImage = new Compressor(App.getInstance().getContext()).compressToFile(actualImage);
            if (actualImage.exists()) {
                actualImage.delete();
            }
            callbackListener.onSuccess(compressedImage.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            callbackListener.onError(e.getMessage());
        }
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        File file = new File(PhotoUtil.getFilename(context));
        String picturePath = null;
        try {
            // createNewFile returns false when the path already exists, in which case nothing is
            // copied and null is returned; an IOException also returns null.
            boolean newFile = file.createNewFile();
            if (newFile) {
                ContentResolver content = context != null ? context.getContentResolver() : context.getContentResolver();
                byte[] buffer;
                try (InputStream inputStream = content.openInputStream(uri)) {
                    buffer = getBytes(inputStream);
                }
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(buffer);
                }
                picturePath = file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return picturePath;
    }


    /**
     * Reads the stream to its end in 1024-byte chunks and returns the whole content as one array.
     */
    private static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }


}
