/*
 * Feeds the grid of images picked for sending, with one cell per Image showing its upload progress
 * or error. A trailing add cell is added while there is room and no upload is running. The add
 * cell opens CustomGalleryActivity using the context of the main view's add-photo listener. A
 * cell's close button removes the entry from the main view's selectedImages and, when that list
 * empties, asks the message activity to turn the plugin's button off. Tapping an image opens the
 * picture viewer over all current URLs, and setUploading changes the cell count and redraws.
 */
package com.lanmeza.mqttchat.plugins.picture_disk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TooltipCompat;

import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.picture_disk.R;
import com.lanmeza.mqttchat.plugins.picture_disk.mainViewPhotoListener;
import com.lanmeza.mqttchat.plugins.picture_disk.pictureDisk;
import com.lanmeza.mqttchat.plugins.picture_disk.view.CustomGalleryActivity;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.picture_viewer.pictureViewer;
import com.lanmeza.mqttchat.tools.uploader.Image;
import com.lanmeza.mqttchat.tools.uploader.PhotoUtil;

import java.util.List;

public class imagesGridViewAdapter extends BaseAdapter {


    public Context context;
    public List<Image> data;
    /**
     * While true the add cell is left out, so no photos can be added during an upload.
     */
    public boolean uploading;
    public pictureDisk plugin;
    public pictureViewer pv;
    /**
     * Shared by all getView calls; each call points it at the holder of the cell being bound.
     */
    public imagesGridViewAdapter.ViewHolder holder;






    public imagesGridViewAdapter(Context context, List<Image> images){

        this.data = images;
        this.context = context;
        this.plugin = (pictureDisk) MqttChatA.getInstance().getPluginByName(pluginA.pictures_disk);
        this.pv = new pictureViewer(context);
        setUploading(false);

    }

    @Override
    public int getCount() {

        // Example: with a limit of 5, three images and no upload give 4 cells, index 3 being the
        // add cell; with five images, or during an upload, no add cell is shown.
        if(data.size() < this.plugin.getMAX_PHOTOS_TO_DROP() && !uploading){
            return data.size() + 1;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions past the data, which is only the add cell, have no item and yield null.
        if(position < data.size()){
            return data.get(position);
        }
        return null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The add cell is inflated fresh each time and gets no tag, which is why the image branch
        // below rebuilds any recycled view that has no holder.
        if (position >= data.size()) {
            // add button
            convertView = inflater.inflate(R.layout.mqttchat_add_disk_photo_layout, parent, false);
            LinearLayout addPhotoBtn = convertView.findViewById(R.id.addPhotoGriditem);
            addPhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens when the main view has no add-photo listener; otherwise the
                    // listener is cast to mainViewPhotoListener and its owner supplies the
                    // context.
                    if (plugin.getmMainView().mOnAddPhotoClickListener != null) {
                        mainViewPhotoListener listener = (mainViewPhotoListener) plugin.getmMainView().mOnAddPhotoClickListener;
                        // open the gallery to pick photos
                        Intent intent = new Intent(listener.owner.mContext, CustomGalleryActivity.class);
                        // NEW_TASK lets the start succeed even when that context is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        listener.owner.mContext.startActivity(intent);
                    }
                }
            });

            return convertView;
        }


        // if it's not recycled, initialize some attributes
        if (convertView == null || (ViewHolder) convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.mqttchat_selected_disk_image_item_layout, parent, false);
            holder = new imagesGridViewAdapter.ViewHolder();
            holder.image = convertView.findViewById(R.id.selectedImageView);
            holder.mProgressBar =convertView.findViewById(R.id.mProgressBar) ;
            holder.closeBtn = convertView.findViewById(R.id.removeImageBtn);
            holder.errorIcon = convertView.findViewById(R.id.errorIcon);
            convertView.setTag(holder);
        }
        else {
            holder = (imagesGridViewAdapter.ViewHolder) convertView.getTag();
        }


        // Reset first because a recycled cell may still show the bar from an earlier uploading
        // image.
        holder.mProgressBar.setVisibility(View.GONE);
        holder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this cell was bound, treated as the same
                // index in selectedImages.
                plugin.getmMainView().selectedImages.remove(position);
                if(plugin.getmMainView().selectedImages.size() == 0){
                    plugin.getMessageActivity().requestMessageBtnOff(plugin.getName());
                }
                notifyDataSetChanged();
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives the URLs of every image in data and starts at this cell's
                // index.
                pv.start(PhotoUtil.UrlsFromImages(data), position);
            }
        });





        // get the current item
        final Image pic = data.get(position);

        // set image resource
        Glide.with(context).load(pic.getUrl()).into(holder.image);
        // While uploading, the user cannot remove the image and sees its progress over a dimmed
        // thumbnail.
        if(pic.isUploading()){
            // not uploaded yet
            holder.mProgressBar.setVisibility(View.VISIBLE);
            holder.closeBtn.setVisibility(View.GONE);
            holder.image.setAlpha(0.6f);
            holder.mProgressBar.setProgress(pic.getProgress());
            holder.errorIcon.setVisibility(View.GONE);

        } else {

            // ended task closeBtn visible
            holder.closeBtn.setVisibility(View.VISIBLE);
            holder.image.setAlpha(1f);

            // check eventual error
            if(pic.getError() != null){
                holder.errorIcon.setVisibility(View.VISIBLE);
                TooltipCompat.setTooltipText(holder.errorIcon, pic.getError());

            } else {
                holder.errorIcon.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Redraws at once because the cell count depends on this flag.
     */
    public void setUploading(boolean isUploading){
        this.uploading = isUploading;
        notifyDataSetChanged();
    }


    /**
     * View holder class
     */
    public static class ViewHolder {
        public ImageView image;
        public ProgressBar mProgressBar;
        public ImageButton closeBtn;
        public ImageView errorIcon;
    }
}
