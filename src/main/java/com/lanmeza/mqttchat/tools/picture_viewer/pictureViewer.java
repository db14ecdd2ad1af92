/*
 * Launches ImageViewerActivity for a list of image URLs, handing over the URLs as a string array
 * and the start position under the intent keys that activity reads.
 */
package com.lanmeza.mqttchat.tools.picture_viewer;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class pictureViewer
{
    private Context mConText;
    private List<String> imagesUrls;

    public pictureViewer(Context mConText)
    {
        this.mConText = mConText;
    }

    public void start(List<String> urls, int position)
    {
        this.imagesUrls=urls;
        // A null or empty list returns without opening the viewer.
        if( imagesUrls== null || imagesUrls.size()<= 0)
            return;

        Intent intent = new Intent(mConText, ImageViewerActivity.class);
        // NEW_TASK lets the stored context start the activity even when it is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String[] stringArray = new String[ imagesUrls.size()];
        stringArray = imagesUrls.toArray(stringArray);

        intent.putExtra("startIndex", position);
        intent.putExtra("photos", stringArray);
        mConText.startActivity(intent);
    }
}
