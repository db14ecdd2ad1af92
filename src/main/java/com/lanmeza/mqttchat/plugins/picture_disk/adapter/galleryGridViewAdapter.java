/*
 * Shows device image paths in a grid, loading each with Glide, and tracks which positions are
 * selected in a SparseBooleanArray keyed by list index. Tapping an image flips its selection, but
 * a new selection is refused with a toast once the plugin reports the limit reached. After a
 * change it asks the hosting CustomGalleryActivity to update its select button and redraws the
 * grid. getCheckedItems turns the selection back into paths in list order.
 */
package com.lanmeza.mqttchat.plugins.picture_disk.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.plugins.picture_disk.R;
import com.lanmeza.mqttchat.plugins.picture_disk.pictureDisk;
import com.lanmeza.mqttchat.plugins.picture_disk.view.CustomGalleryActivity;
import com.lanmeza.mqttchat.plugins.pluginA;

import java.util.ArrayList;

public class galleryGridViewAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> imagesUrls;
    public boolean isCustomGalleryActivity;
    /**
     * Selection by position; keys absent from the array read as false, so every image starts
     * unselected.
     */
    public SparseBooleanArray mSparsBooleanArray;
    public pictureDisk plugin;


    public galleryGridViewAdapter(Context context, ArrayList<String> imagesUrls , boolean isCustomGalleryActivity){

        this.context = context;
        this.imagesUrls = imagesUrls;
        this.isCustomGalleryActivity = isCustomGalleryActivity;
        mSparsBooleanArray = new SparseBooleanArray();
        // May be null, in which case the click handler treats every new selection as over the
        // limit.
        this.plugin = (pictureDisk) MqttChatA.getInstance().getPluginByName(pluginA.pictures_disk);

    }


    /**
     * Walks every index rather than the array's keys, so the result keeps grid order; for example,
     * checks made at 4 and then 1 give the paths at 1 and 4, in that order.
     */
    public ArrayList<String> getCheckedItems() {
        ArrayList<String> mTempArry = new ArrayList<String>();

        for(int i=0;i<imagesUrls.size();i++) {
            if(mSparsBooleanArray.get(i)) {
                mTempArry.add(imagesUrls.get(i));
            }
        }
        return mTempArry;
    }

    @Override
    public int getCount() {
        return imagesUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return imagesUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null){
            convertView = inflater.inflate(R.layout.mqttchat_custom_gridview_item, viewGroup, false);
        }
        final CheckBox mCheckBox = convertView.findViewById(R.id.selectCheckBox);
        ImageView galleryImageView = convertView.findViewById(R.id.galleryImageView);

        // When false the checkbox is hidden, and only the image's alpha shows its selection.
        if(!this.isCustomGalleryActivity){
            // hide checkBox
            mCheckBox.setVisibility(View.GONE);
        }

        // The tag is rewritten on every bind because convertView is recycled across positions, and
        // the click handler reads it back as the key to update.
        mCheckBox.setTag(position);
        mCheckBox.setChecked(mSparsBooleanArray.get(position));

        Glide.with(context).load(this.imagesUrls.get(position)).into(galleryImageView);

        // Selected images are fully opaque and unselected ones are dimmed to 0.9.
        galleryImageView.setAlpha(mSparsBooleanArray.get(position)? 1.0f : 0.9f);
        galleryImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // After either branch succeeds, the handler casts context to CustomGalleryActivity
                // to refresh its select button, so the adapter relies on being created with that
                // activity.
                if(mSparsBooleanArray.get(position)) {
                    mSparsBooleanArray.put((Integer) mCheckBox.getTag(), false);
                }
                else {
                    // The limit is checked against the count before this image is added, and
                    // getCheckedItems rescans the whole list on each such tap.
                    if((plugin == null ) || plugin.isMaxSelectedImagesReached(getCheckedItems().size())){
                        Toast.makeText(
                                view.getContext(),
                                view.getContext().getResources().getString(R.string.mqttchat_max_photos_Info)
                                , Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mSparsBooleanArray.put((Integer) mCheckBox.getTag(), true);
                }

                ((CustomGalleryActivity)context).showSelectButton();

                // refresh view
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
