package com.lanmeza.mqttchat.tools.uploader;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmeza.mqttchat.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import id.zelory.compressor.Compressor;

/**
 * Photo helpers of the uploader.
 */
public class PhotoUtil {

    /**
     * A JPEG copy of the photo at sourcePath, scaled to fit Config.maxPhotoWidth by
     * Config.maxPhotoHeight, named fileName in the cache's pictures folder; null when it cannot be
     * made.
     */
    public static File getCompressedPhoto(Context context, String fileName, String sourcePath) {
        try {
            return new Compressor(context)
                    .setMaxWidth(Config.maxPhotoWidth)
                    .setMaxHeight(Config.maxPhotoHeight)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(context.getCacheDir().getPath() + Config.PICTURES_FOLDER_NAME)
                    .compressToFile(new File(sourcePath), fileName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<String> UrlsFromImages(List<Image> images) {
        List<String> urls = new ArrayList<>();
        for (Image image : images) {
            urls.add(image.getUrl());
        }
        return urls;
    }
}
