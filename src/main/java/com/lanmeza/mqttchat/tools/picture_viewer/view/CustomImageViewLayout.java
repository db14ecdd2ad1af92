/*
 * Inflates a layout that wraps a rounded image view and loads a URL into it with Glide, optionally
 * through a mosaic transformation when the nudity flag is set. The bubble type and the nudity flag
 * come from XML attributes at construction, and they can later be changed through
 * setLayoutCornerRadius and setNudity. The flag is read only when render runs, so setNudity must
 * be called before render to take effect.
 */
package com.lanmeza.mqttchat.tools.picture_viewer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lanmeza.mqttchat.tools.picture_viewer.R;

import net.scarlettsystems.android.glide.Mosaic;

public class CustomImageViewLayout extends RelativeLayout {
    /**
     * Values 0 to 3 each pick a background drawable in setLayoutCornerRadius, and any other value
     * leaves the current background unchanged.
     */
    private int mBubbleType = 0;
    private boolean mNudity;
    private SelectableRoundedImageView pictureView;
    private RelativeLayout mainViewLayout;

    public CustomImageViewLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomImageViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CustomImageViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.mqttchat_custom_image_view_layout, this);
        mainViewLayout = findViewById(R.id.mainViewLayout);
        pictureView = findViewById(R.id.pictureView);
        // Without these attributes, or when attrs is null, the bubble type defaults to 0 and
        // nudity to false. The TypedArray is recycled in finally, even if reading it throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);

        try {
            mBubbleType = a.getInteger(R.styleable.CustomImageView_bubbletype, 0);
            mNudity = a.getBoolean(R.styleable.CustomImageView_nudity, false);
        } finally {
            a.recycle();
        }
    }

    public SelectableRoundedImageView getPictureView() {
        return pictureView;
    }

    public boolean isNudity() {
        return mNudity;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the child views again once XML inflation has finished.
        mainViewLayout = findViewById(R.id.mainViewLayout);
        pictureView = findViewById(R.id.pictureView);
    }

    public void render(Context context, String imageUrl) {
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(context)
                        .load(imageUrl);

        if (mNudity) {
            Mosaic mosaic = new Mosaic();
            // The mosaic is attached as a request option before into(), so pictureView receives
            // only the transformed image.
            requestBuilder.apply(new RequestOptions().transform(mosaic.setByWidth(10)));
        }
        requestBuilder.into(pictureView);
    }

    /**
     * Also sets the background for the given bubble type and direction. For types 1 to 3,
     * isOutgoing picks the out or the in drawable, while type 0 ignores it.
     */
    public void setLayoutCornerRadius(int bubbleType, boolean isOutgoing, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mBubbleType = bubbleType;
        if (mBubbleType == 0)
            mainViewLayout.setBackgroundResource(R.drawable.mqttchat_disk_photo_background);
        else if (mBubbleType == 1)
            mainViewLayout.setBackgroundResource(isOutgoing ? R.drawable.mqttchat_disk_photo_out_background_top : R.drawable.mqttchat_disk_photo_in_background_top);
        else if (mBubbleType == 2)
            mainViewLayout.setBackgroundResource(isOutgoing ? R.drawable.mqttchat_disk_photo_out_background_middle : R.drawable.mqttchat_disk_photo_in_background_middle);
        else if (mBubbleType == 3)
            mainViewLayout.setBackgroundResource(isOutgoing ? R.drawable.mqttchat_disk_photo_out_background_end : R.drawable.mqttchat_disk_photo_in_background_end);
        // The radii are passed clockwise from top-left, and requestLayout then remeasures the view
        // with its new background and corners.
        pictureView.setCornerRadiiDP(topLeft, topRight, bottomRight, bottomLeft);
        requestLayout();
    }

    public void setNudity(boolean nudity) {
        mNudity = nudity;
    }
}
