/*
 * Holds the picture-camera plugin's view state: the inflated root view, the grid and its adapter,
 * and the list of captured images waiting to be sent. Only the context and an empty image list are
 * set at construction; pictureCam.init fills the view, grid, adapter and listener later.
 */
package com.lanmeza.mqttchat.plugins.picture_cam;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.lanmeza.mqttchat.plugins.picture_cam.adapter.imagesGridViewAdapter;
import com.lanmeza.mqttchat.tools.uploader.Image;

import java.util.ArrayList;
import java.util.List;

public class mainView {

    public interface OnAddPhotoClickListener{}

    public View view;
    public GridView mImageGridView;
    public Context mContext;
    public imagesGridViewAdapter adapter;
    public List<Image> selectedImages;

    public OnAddPhotoClickListener mOnAddPhotoClickListener;


    public mainView(Context context) {
        super();
        this.mContext = context;
        selectedImages = new ArrayList<>();
    }
}
