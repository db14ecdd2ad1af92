/*
 * Used as a Glide target so the notification code receives the sender's image, or a failure,
 * through one callback interface.
 */
package com.lanmeza.mqttchat.gui.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

/**
 * Glide target that forwards the loaded bitmap, or the failure, to a CallbackListener.
 */
public class NotificationBitmapTarget extends CustomTarget<Bitmap> {
    public final CallbackListener callback;

    public NotificationBitmapTarget(NotificationUtils notificationUtils, CallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The error message is null because Glide supplies only an optional drawable here.
        this.callback.onError(null);
    }

    /**
     * Left empty because the target keeps no reference to the bitmap after passing it on.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Bitmap btm = resource;
        this.callback.onSuccess(btm);
    }
}
