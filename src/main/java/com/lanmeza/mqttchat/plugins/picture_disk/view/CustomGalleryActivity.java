/*
 * Lets the user pick photos from the device. Once READ_EXTERNAL_STORAGE is granted, either already
 * or through the request with code 1, it queries MediaStore for images under the plugin's size
 * limit, newest first, and shows their paths in a galleryGridViewAdapter. The adapter calls
 * showSelectButton after each selection change, and the action bar's select button stays enabled
 * only while something is checked. That button hands the checked paths to plugin.addSelectedImages
 * and closes the activity, while the close button asks for confirmation when a selection would be
 * lost. The list, adapter and grid are static, so they are shared with any other instance of the
 * activity.
 */
package com.lanmeza.mqttchat.plugins.picture_disk.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;
import com.lanmeza.mqttchat.plugins.picture_disk.R;
import com.lanmeza.mqttchat.plugins.picture_disk.adapter.galleryGridViewAdapter;
import com.lanmeza.mqttchat.plugins.picture_disk.pictureDisk;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;

import java.util.ArrayList;

public class CustomGalleryActivity extends PresenceActivityA {

    /**
     * Rebuilt by each fetchGalleryImages call and handed to the adapter as its backing list.
     */
    public static ArrayList<String> galleryImagesUrls;
    public static galleryGridViewAdapter imagesAdapter;
    public static GridView galleryImagesGridview;
    public TextView selectText;
    public ImageButton selectPhotosBtn;
    public pictureDisk plugin;






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mqttchat_custom_gallery_activity);

        this.plugin = (pictureDisk) MqttChatA.getInstance().getPluginByName(pluginA.pictures_disk);


        galleryImagesGridview = (GridView) findViewById(R.id.galleryImagesGridView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // ORing in DISPLAY_SHOW_CUSTOM keeps the toolbar's existing display options while letting
        // the custom view set next be shown.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setCustomView(R.layout.mqttchat_custom_action_bar);
        ImageButton closeBtn = (ImageButton) actionBar.getCustomView().findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The adapter is still null before permission is granted, and in that case the
                // window closes without asking.
                if((imagesAdapter != null) && imagesAdapter.getCheckedItems().size() > 0) {
                    // check if there are selection photos
                    AlertDialog.YesNo(
                            CustomGalleryActivity.this,
                            getResources().getString(R.string.mqttchat_close_window),
                            getResources().getString(R.string.mqttchat_selected_photos_quit),
                            new YesNoDialogListener() {
                                @Override
                                public void Yes() {
                                    finish();
                                }

                                @Override
                                public void No() {
                                }
                            }
                    );
                }
                else {
                    finish();
                }

            }
        });

        selectText = (TextView) actionBar.getCustomView().findViewById(R.id.selectText);
        selectPhotosBtn = (ImageButton) actionBar.getCustomView().findViewById(R.id.selectPhotosBtn);
        // Starts disabled and only showSelectButton enables it, which the adapter calls after a
        // selection change, so imagesAdapter is set by the time this click can happen.
        selectPhotosBtn.setEnabled(false);
        selectPhotosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                plugin.addSelectedImages(imagesAdapter.getCheckedItems());
                finish();

            }
        });




        // check for permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // request for permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);

        } else {
            // get pictures
            fetchGalleryImages();
            // set adapter to view
            imagesAdapter = new galleryGridViewAdapter(CustomGalleryActivity.this, galleryImagesUrls, true);
            galleryImagesGridview.setAdapter(imagesAdapter);
        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                    // An empty result array, as when the request is interrupted, counts as denied.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        fetchGalleryImages();
                        // set adapter to view
                        imagesAdapter = new galleryGridViewAdapter(CustomGalleryActivity.this, galleryImagesUrls, true);
                        galleryImagesGridview.setAdapter(imagesAdapter);
                    } else {
                        // permission denied
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    // Returns so that code 1 does not fall through to the default case.
                    return;
            default:
                // Other request codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }





    public final void fetchGalleryImages() {
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE}; // columns to read

        // Only images strictly smaller than the limit are listed, and the limit is bound as a
        // query argument scaled by 1000 twice, so a getMAX_PHOTO_SIZE of 5 becomes 5000000 bytes.
        String selection = MediaStore.Images.Media.SIZE + " < ? ";

        // create arg in bytes
        String[] selectionArgs = new String[]
                {
                        String.valueOf((plugin.getMAX_PHOTO_SIZE() * 1000 * 1000))
                };

        // Sorted by DATE_TAKEN descending so the newest photos come first in the grid.
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC"; // order data by date
        Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                selection, selectionArgs, orderBy); // get all data in Cursor by sorting in DESC order

        // A fresh list is made on every call, so an adapter built from an older list keeps showing
        // that one.
        galleryImagesUrls = new ArrayList<>(); // Init array


        // get all images
        if (imagecursor != null && imagecursor.getCount() > 0) {
            for (int i = 0; i < imagecursor.getCount(); i++) {
                imagecursor.moveToPosition(i);
                int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA); // get column index
                // Each entry is the DATA column's file path, which the adapter loads with Glide
                // and the plugin receives on select.
                galleryImagesUrls.add(imagecursor.getString(dataColumnIndex)); // get image path from column index

            }
        }
    }

    /**
     * Reads the checked count from the adapter. With three checked, the label becomes the
     * selected-photos text, two spaces and 3, and the button turns on with the on icon. With none,
     * the label reverts to the select prompt and the button is disabled with the off icon.
     */
    public void showSelectButton(){
        ArrayList<String> selectedImages = imagesAdapter.getCheckedItems();
        if (selectedImages.size() > 0) {
            // apply change
            selectText.setText(getApplicationContext().getResources().getString(R.string.mqttchat_selected_photos) + "  " + selectedImages.size());
            selectPhotosBtn.setEnabled(true);
            selectPhotosBtn.setImageResource(R.drawable.ic_mqttchat_ok_btn_on);

        } else {
            // apply change
            selectText.setText(getApplicationContext().getResources().getString(R.string.mqttchat_select_photos));
            selectPhotosBtn.setEnabled(false);
            selectPhotosBtn.setImageResource(R.drawable.ic_mqttchat_ok_btn_off);
        }
        // refresh data
        supportInvalidateOptionsMenu();
    }
}
