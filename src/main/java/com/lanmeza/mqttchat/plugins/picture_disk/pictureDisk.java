package com.lanmeza.mqttchat.plugins.picture_disk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.models.AuthorisationCallback;
import com.lanmeza.mqttchat.plugins.picture_disk.adapter.imagesGridViewAdapter;
import com.lanmeza.mqttchat.plugins.picture_disk.listeners.pictureDiskListener;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;
import com.lanmeza.mqttchat.tools.alert_dialog.YesNoDialogListener;
import com.lanmeza.mqttchat.tools.picture_viewer.pictureViewer;
import com.lanmeza.mqttchat.tools.picture_viewer.view.CustomImageViewLayout;
import com.lanmeza.mqttchat.tools.uploader.Image;
import com.lanmeza.mqttchat.tools.uploader.mediaFile;
import com.lanmeza.mqttchat.tools.uploader.uploader;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat plugin that picks photos from the device gallery, uploads the selection and sends one
 * message per uploaded picture. The gallery twin of pictureCam: same messages, same rendering.
 */
public class pictureDisk extends pluginA {

    private Context mContext;
    private int MAX_PHOTOS_TO_DROP;
    private int MAX_PHOTO_SIZE;
    private int MaxPhotoRenderWidth;

    private mainView mMainView;
    private pictureDiskListener pictureDiskListener;
    private uploader mUploader;
    private EventsCallbacks mEventsCallbacks;

    public pictureDisk(Context context, String label, boolean useIcon, int idleIcon, int pressedIcon) {
        super(context, pluginA.pictures_disk, label, useIcon, idleIcon, pressedIcon);
        this.mContext = context;

        mMainView = new mainView(context);
        mUploader = new uploader(context);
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
        // Zero counts as unset and reads as 3, as in pictureCam.
        if (MAX_PHOTOS_TO_DROP == 0) {
            MAX_PHOTOS_TO_DROP = 3;
        }
        return MAX_PHOTOS_TO_DROP;
    }

    public void setMAX_PHOTOS_TO_DROP(int MAX_PHOTOS_TO_DROP) {
        this.MAX_PHOTOS_TO_DROP = MAX_PHOTOS_TO_DROP;
    }

    /**
     * Largest photo the gallery lists, in megabytes. Zero counts as unset and reads as 5.
     */
    public int getMAX_PHOTO_SIZE() {
        if (MAX_PHOTO_SIZE == 0) {
            MAX_PHOTO_SIZE = 5;
        }
        return MAX_PHOTO_SIZE;
    }

    public void setMAX_PHOTO_SIZE(int MAX_PHOTO_SIZE) {
        this.MAX_PHOTO_SIZE = MAX_PHOTO_SIZE;
    }

    public pictureDiskListener getPictureDiskListener() {
        return pictureDiskListener;
    }

    public void setPictureDiskListener(pictureDiskListener pictureDiskListener) {
        this.pictureDiskListener = pictureDiskListener;
    }

    public mainView getmMainView() {
        return mMainView;
    }

    /**
     * True when checkedCount more photos would fill the selection, so the gallery lets no further
     * photo be checked.
     */
    public boolean isMaxSelectedImagesReached(int checkedCount) {
        return checkedCount + mMainView.selectedImages.size() >= getMAX_PHOTOS_TO_DROP();
    }

    /**
     * Called by the gallery with the paths the user checked.
     */
    public void addSelectedImages(ArrayList<String> paths) {
        for (String path : paths) {
            mMainView.selectedImages.add(new Image(path));
        }
        mMainView.adapter.notifyDataSetChanged();
        if (mMainView.selectedImages.size() > 0) {
            getMessageActivity().requestMessageBtnOn(getName());
        }
    }

    @Override
    public void init() {
        mMainView.view = ((LayoutInflater) mMainView.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mqttchat_picture_disk_main_view, null, false);
        mMainView.mImageGridView = (GridView) mMainView.view.findViewById(R.id.ImagesGridView);
        mMainView.adapter = new imagesGridViewAdapter(mMainView.mContext, mMainView.selectedImages);
        mMainView.mImageGridView.setAdapter(mMainView.adapter);

        mMainView.mOnAddPhotoClickListener = new mainViewPhotoListener(mMainView);
    }

    @Override
    public View getRootView() {
        return mMainView.view;
    }

    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {
        // Pictures render at 65% of the screen width, as in pictureCam.
        int screenWidth = getMessageActivity().getWindowManager().getDefaultDisplay().getWidth();
        MaxPhotoRenderWidth = (int) (screenWidth * 0.65);
    }

    @Override
    public void onOpen() {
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
        if (mMainView.selectedImages.size() > 0) {
            if (mUploader.isBusy()) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.mqttchat_errror_uploader_busy), Toast.LENGTH_SHORT).show();
                return;
            }
            getEventsCallbacks().onUploadingPhotos(getMessageActivity().getToUserId(), mMainView.selectedImages, new AuthorisationCallback() {
                @Override
                public void OK() {
                    mUploader.loadImages(mMainView.selectedImages);

                    for (final Image im : mUploader.getImagesToUpload()) {
                        im.setmUploadListener(new mediaFile.uploadListener() {
                            @Override
                            public void onUploadStart() {

                            }

                            @Override
                            public void onUploadComplete(Bundle result) {
                                // The photo leaves the selection; the user's gallery file is kept.
                                mMainView.selectedImages.remove(im);
                                mUploader.getImagesToUpload().remove(im);
                                mMainView.adapter.notifyDataSetChanged();
                                sendPicture(result);
                            }

                            @Override
                            public void onUploadError(String error) {
                                mMainView.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onUploadProgress(int progress) {
                                mMainView.adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    mUploader.uploadImages(new uploader.uploaderListener() {
                        @Override
                        public void onUploaderUploadStart() {
                            getMessageActivity().getSendMessageBtn().setEnabled(false);
                            getMessageActivity().requestMessageBtnOff(getName());
                            mMainView.adapter.setUploading(true);
                        }

                        @Override
                        public void onUploaderUploadEnd() {
                            getMessageActivity().getSendMessageBtn().setEnabled(true);
                            mMainView.adapter.setUploading(false);
                            // Photos whose upload failed stay selected and can be sent again.
                            if (mMainView.selectedImages.size() > 0) {
                                getMessageActivity().requestMessageBtnOn(getName());
                            }
                        }
                    });
                }

                @Override
                public void Cancel(String cancelMsg) {
                    if (getMessageActivity() != null) {
                        getMessageActivity().onNotAuthorisedMessage(getMessageActivity().getToUserId(), "", cancelMsg);
                    }
                    mMainView.selectedImages.clear();
                    mMainView.adapter.notifyDataSetChanged();
                    getMessageActivity().requestMessageBtnOff(getName());
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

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

    /**
     * Fits the bubble so its longer side equals MaxPhotoRenderWidth, keeping the aspect ratio.
     */
    private void resizeLayout(final ViewGroup viewGroup, int width, int height) {
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        if (width > height) {
            ll.height = (int) (MaxPhotoRenderWidth * (height / (double) width));
            ll.width = MaxPhotoRenderWidth;
        } else {
            ll.height = MaxPhotoRenderWidth;
            ll.width = (int) (MaxPhotoRenderWidth * (width / (double) height));
        }
    }

    /**
     * The message holds the small picture's url; parameters 1 to 4 are the large url, width,
     * height and the nudity flag, as render reads them.
     */
    private void sendPicture(Bundle results) {
        final String urlMin = results.getString("urlMin");
        final String urlMax = results.getString("urlMax");
        final int width = results.getInt("width");
        final int height = results.getInt("height");
        final int nudity = results.getInt("nudity");

        Message msg = addMessage(getMessageActivity().getToUserId(), urlMin, urlMax, String.valueOf(width), String.valueOf(height), String.valueOf(nudity));
        sendMessage(msg, new CallbackListener() {
            @Override
            public void onSuccess(Object res) {
                if (getPictureDiskListener() != null) {
                    getPictureDiskListener().onMqttchatSendPictureDisk(getMessageActivity().getToUserId(), urlMin, urlMax, width, height, nudity == 1);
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
        if (message.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId()) {
            builder.append(getContext().getResources().getString(R.string.mqttchat_send_cam_photo_out));
        } else {
            builder.append(getContext().getResources().getString(R.string.mqttchat_send_cam_photo_in));
        }
        return builder;
    }

    @Override
    public View render(LinearLayout parent, View rV, final Message message, final int rPos) {
        if (rV == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rV = inflater.inflate(R.layout.mqttchat_picture_disk_render, parent, false);
        }

        final CustomImageViewLayout pictureDiskLayout = (CustomImageViewLayout) rV.findViewById(R.id.pictureDiskLayout);
        setAlignment(pictureDiskLayout, message.getFrom());

        final boolean iam = message.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId();

        // The corners of a grouped bubble as in pictureCam: 5 on the side of the neighbours, 20
        // elsewhere.
        int cornerIndex = (rPos == 1 || rPos == 2 || rPos == 3) ? rPos : 0;
        float tlC = 20, trC = 20, blC = 20, brC = 20;
        if (iam) {
            if (rPos == 1) {
                brC = 5;
            } else if (rPos == 2) {
                trC = 5;
                brC = 5;
            } else if (rPos == 3) {
                trC = 5;
            }
        } else {
            if (rPos == 1) {
                blC = 5;
            } else if (rPos == 2) {
                tlC = 5;
                blC = 5;
            } else {
                tlC = 5;
            }
        }
        pictureDiskLayout.setLayoutCornerRadius(cornerIndex, iam, tlC, trC, blC, brC);

        if (message.getParameter2() != null && message.getParameter3() != null) {
            try {
                resizeLayout(pictureDiskLayout, Integer.parseInt(message.getParameter2()), Integer.parseInt(message.getParameter3()));
            } catch (Exception e) {
            }
        }

        final boolean nudity = message.getParameter4() != null && message.getParameter4().equals("1");
        pictureDiskLayout.setNudity(nudity);
        pictureDiskLayout.render(getMessageActivity(), message.getMessage());

        pictureDiskLayout.getPictureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nudity) {
                    AlertDialog.YesNo(getMessageActivity(), getContext().getString(R.string.mqttchat_nudity_warning), getContext().getString(R.string.mqttchat_nudity_warning_desc), new YesNoDialogListener() {
                        @Override
                        public void Yes() {
                            ArrayList<String> imgs = new ArrayList<>();
                            imgs.add(message.getParameter1());
                            new pictureViewer(getContext()).start(imgs, 0);
                        }

                        @Override
                        public void No() {

                        }
                    });
                } else {
                    showPicture(iam, message.getId());
                }
            }
        });

        return rV;
    }

    /**
     * Opens the conversation's gallery pictures in one direction, flagged ones left out, at the
     * picture with this id.
     */
    private void showPicture(boolean out, int id) {
        if (id <= 0) {
            return;
        }
        List<Message> msgs = out
                ? MqttChatA.getInstance().getLoggedUser().getSentMessagesOfType(getMessageActivity().getToUserId(), getpIndex())
                : MqttChatA.getInstance().getLoggedUser().getReceivedMessagesOfType(getMessageActivity().getToUserId(), getpIndex());
        if (msgs == null || msgs.size() == 0) {
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        int startIndex = 0;
        for (Message x : msgs) {
            if (x.getParameter4() != null && x.getParameter4().equals("1")) {
                continue;
            }
            if (x.getId() == id) {
                startIndex = images.size();
            }
            images.add(x.getParameter1());
        }
        new pictureViewer(getContext()).start(images, startIndex);
    }
}
