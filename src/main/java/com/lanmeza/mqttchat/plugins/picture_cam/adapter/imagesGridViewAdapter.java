/*
 * Backs a grid of selected camera photos: each entry in the shared image list becomes a thumbnail
 * cell with a remove button, upload progress and an error icon. One extra trailing cell lets the
 * user add a photo while the list is below the plugin's maximum and no upload is running. The add
 * cell checks camera permission before asking the plugin to capture. Removing a cell deletes the
 * file on disk and drops it from the list, and an empty list switches the message button off;
 * setUploading toggles the add cell and refreshes the grid.
 */
package com.lanmeza.mqttchat.plugins.picture_cam.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.picture_cam.R;
import com.lanmeza.mqttchat.plugins.picture_cam.pictureCam;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.picture_viewer.pictureViewer;
import com.lanmeza.mqttchat.tools.uploader.Image;
import com.lanmeza.mqttchat.tools.uploader.PhotoUtil;

import java.io.File;
import java.util.List;

public class imagesGridViewAdapter extends BaseAdapter {
    public Context context;
    public List<Image> data;
    public pictureCam plugin;
    public ViewHolder holder;
    public pictureViewer pv ;
    public boolean uploading ;

    public imagesGridViewAdapter(Context c , List<Image> data ){
        this.data = data;
        this.context = c;
        plugin = (pictureCam) MqttChatA.getInstance().getPluginByName(pluginA.pictures_cam);
        pv = new pictureViewer(c);
        this.setUploading(false);
    }

    @Override
    public int getCount() {
        // The extra cell is the add-photo cell; for example, with a maximum of 5 and 3 images
        // while not uploading there are 4 cells, but during an upload or at 5 images there is no
        // add cell.
        if(data.size() < plugin.getMAX_PHOTOS_TO_DROP() && !uploading)
            return data.size()+1;
        else
            return data.size() ;
    }

    @Override
    public Object getItem(int position) {
        // The add cell sits at position data.size(), so it has no Image and gets null.
        if(position < data.size())
            return data.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final View v;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Positions at or past data.size() are the add cell, which is inflated fresh on each call
        // instead of reusing the recycled view.
        if(i >= data.size()){

            v = vi.inflate(R.layout.mqttchat_add_cam_photo_layout, viewGroup, false);
            LinearLayout btn = ((LinearLayout)v.findViewById(R.id.addPhotoGriditem));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless the plugin's main view has a listener set; without
                    // camera permission, camera and storage permissions are requested together
                    // with code 0, and the photo is taken only when the camera is already granted.
                    if(plugin.getmMainView().mOnAddPhotoClickListener != null){
                        pictureCam cam = plugin;
                        if (cam.getMessageActivity() != null) {
                            // ask for the camera permission first, otherwise take the photo
                            if (ContextCompat.checkSelfPermission(cam.getMessageActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                                ActivityCompat.requestPermissions(cam.getMessageActivity(),
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                            else
                                cam.addCamPhotoClick();
                        }
                    }
                }
            });
        }
        else{
            // A recycled view is reused only if it carries a ViewHolder; the add cell never gets a
            // tag, so a recycled add cell falls through and a thumbnail layout is inflated.
            if (view != null && (ViewHolder) view.getTag() != null)
                holder = (ViewHolder) view.getTag();
            else {
                view = vi.inflate(R.layout.mqttchat_selected_cam_image_item_layout, viewGroup, false);
                holder = new ViewHolder();
                holder.image = view.findViewById(R.id.selectedImageView);
                holder.mProgressBar = view.findViewById(R.id.mProgressBar);
                holder.closeBtn =  view.findViewById(R.id.removeImageBtn);
                holder.errorIcon = view.findViewById(R.id.errorIcon);
                view.setTag(holder);
            }
            // holder is a shared field overwritten on every call, so the listeners below capture
            // mImage and position i instead of the holder.
            final Image mImage = data.get(i);

            // Progress starts hidden because a recycled holder may still show the state of another
            // image.
            holder.mProgressBar.setVisibility(View.GONE);
            holder.closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //delete img
                    boolean r = deleteFile(mImage.getUrl());
                    // The entry leaves the list only when the file delete succeeds; on failure a
                    // toast reports it and the grid is unchanged.
                    if (r){
                        data.remove(i);
                        if(data.size() == 0)
                            plugin.getMessageActivity().requestMessageBtnOff(plugin.getName());
                        notifyDataSetChanged();
                    }
                    else
                        Toast.makeText(v.getContext(),v.getContext().getResources().getString(R.string.mqttchat_errror_delete_photo),Toast.LENGTH_SHORT).show();
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer on the URLs of all current images, starting at this cell's
                    // index.
                    pv.start(PhotoUtil.UrlsFromImages(data),i);
                }
            });
            Glide.with(context)
                    .load(mImage.getUrl())
                    .into(holder.image);
            // While uploading, the cell is dimmed to 0.6 alpha, the remove button hidden and the
            // bar set from the image's progress; otherwise the error icon shows, with the error
            // text as its tooltip, only when an error is set.
            if (mImage.isUploading()){
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.closeBtn.setVisibility(View.GONE);
                holder.image.setAlpha((float) 0.6);
                holder.mProgressBar.setProgress(mImage.getProgress());
                holder.errorIcon.setVisibility(View.GONE);
            }
            else{
                holder.closeBtn.setVisibility(View.VISIBLE);
                holder.image.setAlpha((float) 1);
                if (mImage.getError() != null){
                    holder.errorIcon.setVisibility(View.VISIBLE);
                    TooltipCompat.setTooltipText(holder.errorIcon,mImage.getError());
                }
                else
                    holder.errorIcon.setVisibility(View.GONE);
            }

            v = view;
        }

        return v;
    }

    /**
     * Returns false whenever File.delete fails, for example when nothing exists at the path.
     */
    private boolean deleteFile (String path ){
       File f = new File(path);
       return f.delete();

    }

    public static class ViewHolder {
        public ImageView image;
        public ImageButton closeBtn;
        public ProgressBar mProgressBar;
        public ImageView errorIcon;
    }

    /**
     * Also run from the constructor; notifyDataSetChanged makes the grid recount, which adds or
     * removes the add cell.
     */
    public void setUploading(boolean uploading) {
        this.uploading = uploading;
        notifyDataSetChanged();
    }
}
