/*
 * Chat plugin that takes photos with the device camera, lists them in a grid, uploads them and
 * posts each upload as a chat message; it also previews and renders picture messages. A capture
 * runs addCamPhotoClick, then the camera app writes into photoFile, then onMessageActivityResult
 * adds that file to mainView.selectedImages. On send, the EventsCallbacks hook must authorise
 * first; only then does the uploader run, and each finished upload deletes the local file and
 * calls sendPicture with the result bundle. render reads message parameters 2 and 3 as width and
 * height and parameter 4 as a nudity flag, and opens the viewer on taps.
 */
package com.lanmeza.mqttchat.plugins.picture_cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.plugins.picture_cam.adapter.imagesGridViewAdapter;
import com.lanmeza.mqttchat.plugins.picture_cam.listeners.pictureCamListener;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;
import com.lanmeza.mqttchat.tools.picture_viewer.pictureViewer;
import com.lanmeza.mqttchat.tools.picture_viewer.view.CustomImageViewLayout;
import com.lanmeza.mqttchat.tools.uploader.Image;
import com.lanmeza.mqttchat.tools.uploader.mediaFile;
import com.lanmeza.mqttchat.tools.uploader.uploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class pictureCam extends pluginA {

    private Context mContext;
    /**
     * Target file of the pending camera capture; addCamPhotoClick sets it and
     * onMessageActivityResult reads it back, so a second launch before the result arrives replaces
     * it.
     */
    private File photoFile;
    public static final int PICTURE_CAM_RESULT_CODE = 100;
    /**
     * Zero means unset; getMAX_PHOTOS_TO_DROP then substitutes 3.
     */
    private int MAX_PHOTOS_TO_DROP;
    /**
     * Longest side, in pixels, that resizeLayout gives a photo bubble; it stays 0 until onStart
     * sets it from the screen width.
     */
    private int MaxPhotoRenderWidth;

    private mainView mMainView;
    private pictureCamListener pictureCamListener;
    private uploader mUploader;
    private List<Image> imagesToSend;
    private EventsCallbacks mEventsCallbacks;


    public pictureCam(Context context, String name, String caption, boolean showCaption, int ord, int orientation) {
        super(context, name, caption, showCaption, ord, orientation);
        this.mContext = context;

        mMainView = new mainView(context);
        mUploader = new uploader(context);
        imagesToSend = new ArrayList<>();
        MaxPhotoRenderWidth = 0;

        mEventsCallbacks = new EventsCallbacks();

    }

    public EventsCallbacks getEventsCallbacks() {
        return mEventsCallbacks;
    }

    public void setEventsCallbacks(EventsCallbacks mEventsCallbacks) {
        this.mEventsCallbacks = mEventsCallbacks;
    }

    public int getMAX_PHOTOS_TO_DROP() {
        // Lazy default: a limit that was never set, or was set to 0, becomes 3 on first read and
        // stays stored.
        if (MAX_PHOTOS_TO_DROP == 0) {
            MAX_PHOTOS_TO_DROP = 3;
        }
        return MAX_PHOTOS_TO_DROP;
    }

    public void setMAX_PHOTOS_TO_DROP(int MAX_PHOTOS_TO_DROP) {
        this.MAX_PHOTOS_TO_DROP = MAX_PHOTOS_TO_DROP;
    }

    public pictureCamListener getPictureCamListener() {
        return pictureCamListener;
    }

    public void setPictureCamListener(pictureCamListener pictureCamListener) {
        this.pictureCamListener = pictureCamListener;
    }

    public mainView getmMainView() {
        return mMainView;
    }

    public uploader getmUploader() {
        return mUploader;
    }


    @Override
    public void init() {

        // init must run before getRootView, onMessageActivityResult or a send, because those use
        // view and adapter without a null check; inflating with a null parent leaves attaching to
        // the host.
        mMainView.view = ((LayoutInflater) mMainView.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mqttchat_picture_cam_main_view, null ,false);
        mMainView.mImageGridView = (GridView) mMainView.view.findViewById(R.id.ImagesGridView);
        // The grid is built over selectedImages; the other methods change that list and then call
        // notifyDataSetChanged.
        mMainView.adapter = new imagesGridViewAdapter(mMainView.mContext, mMainView.selectedImages);
        mMainView.mImageGridView.setAdapter(mMainView.adapter);

        mMainView.mOnAddPhotoClickListener = new mainView.OnAddPhotoClickListener() {
        };
    }

    @Override
    public View getRootView() {
        return mMainView.view;
    }

    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICTURE_CAM_RESULT_CODE) {
            // The image is read from photoFile, set just before the camera launched, because
            // EXTRA_OUTPUT means the returned Intent carries no picture.
            if (resultCode == Activity.RESULT_OK) {
                mMainView.selectedImages.add(new Image(photoFile.getAbsolutePath()));
                mMainView.adapter.notifyDataSetChanged();
                // Asks the message activity to turn the send button on for this plugin, identified
                // by its name.
                getMessageActivity().requestMessageBtnOn(getName());
            }
        }
    }

    @Override
    public void onStart() {
        // The bubble limit is 65% of the display width, e.g. a 1080-pixel screen gives (int)(1080
        // × 0.65) = 702.
        int screenWidth = getMessageActivity().getWindowManager().getDefaultDisplay().getWidth();
        MaxPhotoRenderWidth = (int) (screenWidth * 0.65);
    }

    @Override
    public void onOpen() {
        // The check covers onOpen arriving before init has created the adapter.
        if (mMainView.adapter != null) {
            mMainView.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCLose() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSendMessageButtonCLicked() {

        // With no selected images the send click does nothing; while the uploader is busy a new
        // send is refused with a toast.
        if (mMainView.selectedImages.size() > 0) {

            if (getmUploader().isBusy()) {
                Toast.makeText(this.mContext, mContext.getResources().getString(R.string.mqttchat_errror_uploader_busy), Toast.LENGTH_SHORT).show();
            } else {

                // The upload starts only through the authorisation callback: OK runs it, Cancel
                // reports the refusal and discards the selection; the default EventsCallbacks
                // calls OK straight away.
                getEventsCallbacks().onUploadingPhotos(getMessageActivity().getToUserId(), getmMainView().selectedImages, new AuthorisationCallback() {
                    @Override
                    public void OK() {

                        // The per-image listeners below are attached to what the uploader reports
                        // after loadImages and before uploadImages is called, so the first upload
                        // events already reach them.
                        getmUploader().loadImages(getmMainView().selectedImages);

                        for (final Image im : getmUploader().getImagesToUpload()) {
                            im.setmUploadListener(new mediaFile.uploadListener() {
                                @Override
                                public void onUploadStart() {

                                }

                                @Override
                                public void onUploadComplete(Bundle result) {
                                    // The Image was created from the captured file's path, and its
                                    // url is treated here as that local file, which is deleted
                                    // once the upload is done.
                                    String toRemove = im.getUrl();
                                    if (getmMainView().selectedImages.size() > 0) {
                                        getmMainView().selectedImages.remove(toRemove);

                                        new File(toRemove).delete();
                                    }
                                    // The finished image leaves the uploader's pending list, and
                                    // its result bundle becomes a chat message through
                                    // sendPicture.
                                    getmUploader().getImagesToUpload().remove(im);
                                    getmMainView().adapter.notifyDataSetChanged();
                                    sendPicture(result);
                                }

                                @Override
                                public void onUploadError(String error) {
                                    // An error only refreshes the grid; the image is not removed
                                    // from the selection.
                                    getmMainView().adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onUploadProgress(int progress) {
                                    getmMainView().adapter.notifyDataSetChanged();
                                }
                            });
                        }

                        getmUploader().uploadImages(new uploader.uploaderListener() {
                            @Override
                            public void onUploaderUploadStart() {

                                // During the batch, send is both disabled and turned off for this
                                // plugin, and adapter.uploading marks the grid as in an upload.
                                getMessageActivity().getSendMessageBtn().setEnabled(false);
                                getMessageActivity().requestMessageBtnOff(getName());
                                getmMainView().adapter.uploading = true;
                                getmMainView().adapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onUploaderUploadEnd() {
                                // Send is enabled again but turned on for this plugin only when
                                // images are still selected, for example after an upload error.
                                getMessageActivity().getSendMessageBtn().setEnabled(true);
                                getmMainView().adapter.uploading = false;
                                getmMainView().adapter.notifyDataSetChanged();
                                if(getmMainView().selectedImages.size()>0){
                                    getMessageActivity().requestMessageBtnOn(getName());
                                }
                            }
                        });

                    }

                    @Override
                    public void Cancel(String cancelMsg) {

                        // Cancel shows the refusal text for the current recipient, then drops
                        // every selected image and turns send off for this plugin.
                        if (getMessageActivity() != null) {
                            getMessageActivity().onNotAuthorisedMessage(getMessageActivity().getToUserId(), "", cancelMsg);
                        }

                        getmMainView().selectedImages.clear();
                        getmMainView().adapter.notifyDataSetChanged();
                        getMessageActivity().requestMessageBtnOff(getName());
                    }
                });

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 0 the camera launches only when the first two requested permissions
        // were both granted.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                addCamPhotoClick();
            }
        }
    }

    @Override
    public void onMqttConnect() {

    }

    @Override
    public void onMqttReconnect() {

    }

    @Override
    public void onMqttLost() {

    }

    public final void addCamPhotoClick() {

        // With EXTRA_OUTPUT set below, the camera app writes the full-size image into photoFile
        // instead of returning it in the result Intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getMessageActivity().getPackageManager()) != null) {
            try {

                // A new empty file for each capture; it replaces photoFile, which
                // onMessageActivityResult reads later.
                photoFile = createImageFile(getMessageActivity().getApplicationContext());

                // Continue only if the File was successfully created
                if (photoFile != null) {

                    Uri photoURI = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(this.getMessageActivity(),
                                getMessageActivity().getApplicationContext().getPackageName() + ".provider",
                                photoFile);

                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        // Older versions accept a plain file URI.
                        photoURI = Uri.fromFile(photoFile);
                    }

                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    // The result is expected in onMessageActivityResult, matched by
                    // PICTURE_CAM_RESULT_CODE.
                    getMessageActivity().startActivityForResult(takePictureIntent, PICTURE_CAM_RESULT_CODE);
                }
            } catch (Exception e) {

                // Any failure, such as file creation or a FileProvider setup that does not match,
                // ends in a toast with the exception message appended.
                e.printStackTrace();

                Toast.makeText(this.mContext, mContext.getResources().getString(R.string.mqttchat_errror_capture_photo)+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private File createImageFile(Context context) throws IOException {
        // The app's own external pictures directory; if getExternalFilesDir returns null,
        // File.createTempFile falls back to the default temp directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a unique part between prefix and suffix, so each call creates a
        // distinct empty file.
        File image = File.createTempFile(
                "JPEG_",        /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Fits the bubble into a MaxPhotoRenderWidth square and keeps the aspect ratio: a landscape
     * image uses the full width with a scaled height, while a portrait or square one uses the full
     * height with a scaled width. With 702, 1600×1200 gives 702×526 and 1200×1600 gives 526×702.
     * The parent's LayoutParams must be LinearLayout.LayoutParams or the cast throws, and they are
     * changed in place.
     */
    private void resizeLayout(final ViewGroup viewGroup, int width, int height) {
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        if (width > height) {
            double multiplier = height / (double) width;
            ll.height = (int) (MaxPhotoRenderWidth * multiplier);
            ll.width = MaxPhotoRenderWidth;
        } else {
            ll.height = MaxPhotoRenderWidth;
            double multiplier = width / (double) height;
            ll.width = (int) (MaxPhotoRenderWidth * multiplier);
        }
    }

    private void sendPicture(Bundle results) {

        // Keys come from the upload result; a missing int key reads as 0, per Bundle.getInt.
        final String urlMin = results.getString("urlMin");
        final String urlMax = results.getString("urlMax");
        final int width = results.getInt("width");
        final int height = results.getInt("height");
        final int nudity = results.getInt("nudity");

        // Width, height and nudity go into the message as strings; render later parses the size
        // and treats only the string "1" as flagged, matching nudity == 1 below.
        Message msg = addMessage(getMessageActivity().getToUserId(), urlMin, urlMax, String.valueOf(width), String.valueOf(height), String.valueOf(nudity));
        // The picture listener is told only after a successful send; onError does nothing.
        sendMessage(msg, new CallbackListener() {
            @Override
            public void onSuccess(Object res) {

                if (getPictureCamListener() != null) {
                    getPictureCamListener().onMqttchatSendPictureCam(getMessageActivity().getToUserId(), urlMin, urlMax, width, height, nudity == 1);
                }
            }

            @Override
            public void onError(String error) {
            }
        });

    }

    @Override
    public SpannableStringBuilder preview(int index, Message message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The preview text depends only on whether the logged-in user sent the message.
        if (message.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId()) {
            builder.append(getContext().getResources().getString(R.string.mqttchat_send_cam_photo_out));
        } else {
            builder.append(getContext().getResources().getString(R.string.mqttchat_send_cam_photo_in));
        }
        return builder;
    }

    @Override
    public View render(LinearLayout parent, View rV, final Message message, final int rPos) {

        // rV is a recycled row when it is not null; corners, nudity and the click listener are set
        // again on each call, but the size changes only when parameters 2 and 3 parse.
        if(rV == null){
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rV = inflater.inflate(R.layout.mqttchat_picture_cam_render, parent, false);
        }

        final CustomImageViewLayout pictureDiskLayout = (CustomImageViewLayout) rV.findViewById(R.id.pictureDiskLayout);

        //align
        setAlignment(pictureDiskLayout, message.getFrom());

        //paint
        final boolean iam = message.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId();

        // rPos sets which corners shrink from 20 to 5. For own messages they are on the right: 1
        // gives bottom-right, 2 both right corners, 3 top-right, and any other value none. For
        // other senders they are the matching left corners, and any other value still shrinks
        // top-left.
        int cornerIndex = 0;
        float tlC = 0;
        float trC = 0;
        float blC = 0;
        float brC = 0;

        if (iam) {
            if (rPos == 1) {
                cornerIndex = 1;
                tlC = 20;
                trC = 20;
                blC = 20;
                brC = 5;
            } else if (rPos == 2) {
                cornerIndex = 2;
                tlC = 20;
                trC = 5;
                blC = 20;
                brC = 5;
            } else if (rPos == 3) {
                cornerIndex = 3;
                tlC = 20;
                trC = 5;
                blC = 20;
                brC = 20;
            } else {
                cornerIndex = 0;
                tlC = 20;
                trC = 20;
                blC = 20;
                brC = 20;
            }
        } else {
            if (rPos == 1) {
                cornerIndex = 1;
                tlC = 20;
                trC = 20;
                blC = 5;
                brC = 20;
            } else if (rPos == 2) {
                cornerIndex = 2;
                tlC = 5;
                trC = 20;
                blC = 5;
                brC = 20;
            } else if (rPos == 3) {
                cornerIndex = 3;
                tlC = 5;
                trC = 20;
                blC = 20;
                brC = 20;
            } else {
                cornerIndex = 0;
                tlC = 5;
                trC = 20;
                blC = 20;
                brC = 20;
            }

        }

        pictureDiskLayout.setLayoutCornerRadius(cornerIndex, iam, tlC, trC, blC, brC);


        //render/resize
        if (message.getParameter2() != null && message.getParameter3() != null) {



            try {

                resizeLayout(pictureDiskLayout, Integer.parseInt(message.getParameter2()), Integer.parseInt(message.getParameter3()));
            } catch (Exception e) {
            }
        }

        // Only the exact string "1" flags nudity; null or any other value renders normally.
        boolean nud = false;
        if(message.getParameter4() != null && message.getParameter4().equals("1")){
            nud = true;
        }
        pictureDiskLayout.setNudity(nud);

        // The picture in the bubble is drawn from the message body.
        pictureDiskLayout.render(getMessageActivity(), message.getMessage());


        // Copies into final locals so the anonymous click listener can read them.
        final boolean out = iam;
        final boolean nudity = nud;
        pictureDiskLayout.getPictureView().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // A flagged picture opens, after Yes in a warning dialog, alone from parameter 1;
                // any other picture opens in a gallery of the conversation's pictures, located by
                // message id.
                if(nudity){
                    AlertDialog.YesNo(getMessageActivity(), getContext().getString(R.string.mqttchat_nudity_warning), getContext().getString(R.string.mqttchat_nudity_warning_desc), new YesNoDialogListener() {
                        @Override
                        public void Yes() {
                            showNudityPicture(out, message.getParameter1());
                        }

                        @Override
                        public void No() {

                        }
                    });
                }else {
                    showPicture(out, message.getId());
                }
            }
        });

        return  rV;
    }

    /**
     * Opens the viewer on just this one URL, at index 0.
     */
    private void showNudityPicture(boolean out, String url){

        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(url);
        new pictureViewer(getContext()).start(imgs, 0);


    }

    /**
     * Builds a gallery from this plugin's messages, type getpIndex(), with the current recipient
     * in one direction (sent if out, else received) and starts at the tapped message; ids of 0 or
     * below return early.
     */
    private void showPicture(boolean out, int id) {
        if (id <= 0) {
            return;
        }

        List<Message> msgs;
        if (out) {
            msgs = MqttChatA.getInstance().getLoggedUser().getSentMessagesOfType(getMessageActivity().getToUserId(), getpIndex());
        } else {
            msgs = MqttChatA.getInstance().getLoggedUser().getReceivedMessagesOfType(getMessageActivity().getToUserId(), getpIndex());
        }

        // Nothing to show; and if the id is not found in the loop, startIndex stays 0, the first
        // picture.
        if (msgs == null || msgs.size() == 0) {
            return;
        }

        ArrayList<String> images = new ArrayList<>();
        int ix = 0;
        int startIndex = 0;
        // Flagged pictures are skipped and ix counts only included ones, e.g. ids 7, 8 (flagged)
        // and 9 with a tap on 9 give two images and startIndex 1.
        for (final Message x : msgs) {

            if(x.getParameter4()!= null && x.getParameter4().equals("1")){
                continue;
            }

            images.add(x.getParameter1());
            if (x.getId() == id) {
                startIndex = ix;
            }
            ix++;
        }


        new pictureViewer(getContext()).start(images, startIndex);

    }



}
