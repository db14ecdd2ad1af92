/*
 * Holds the state of the disk-picture selection view: its context, inflated view, grid, adapter,
 * add-photo listener and the list of selected images, which the constructor starts empty while the
 * other fields start null.
 */
package com.lanmeza.mqttchat.plugins.picture_disk;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.lanmeza.mqttchat.plugins.picture_disk.adapter.imagesGridViewAdapter;
import com.lanmeza.mqttchat.tools.uploader.Image;

import java.util.ArrayList;
import java.util.List;

public class mainView {
    public Context mContext;
    public View view;
    public GridView mImageGridView;
    public OnAddPhotoClickListener mOnAddPhotoClickListener;
    public List<Image> selectedImages ;
    public imagesGridViewAdapter adapter;

    public mainView(Context context){
        mContext = context;
        selectedImages =  new ArrayList<>();

    }

    public interface OnAddPhotoClickListener{}

}
