// Stand-in for net.scarlettsystems.android.glide.Mosaic (a Glide transformation library, not served): pixelates
// the image into square tiles, a given number of them across its width.
package net.scarlettsystems.android.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Mosaic extends BitmapTransformation {

    private static final String ID = "net.scarlettsystems.android.glide.Mosaic";

    private int tilesAcross = 10;

    /** The number of tiles across the image's width (at least 1). */
    public Mosaic setByWidth(int tilesAcross) {
        this.tilesAcross = Math.max(1, tilesAcross);
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth(), height = toTransform.getHeight();
        int across = Math.min(tilesAcross, width);
        int down = Math.max(1, Math.round((float) height * across / width));
        // Averaged down to one pixel per tile, then blown back up without filtering: square blocks.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, across, down, true);
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, false);
        if (small != toTransform && small != result) pool.put(small);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Mosaic && ((Mosaic) o).tilesAcross == tilesAcross;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + tilesAcross;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putInt(tilesAcross).array());
    }
}
