/*
 * Connects the profile screen to photo loading and uploading. Loading is delegated to
 * ProfileDataSource, whose live data is fetched on the first request and then cached. An upload
 * first compresses the image, then sends it through one of two upload calls chosen by modelId. On
 * the progress event it reports 0, then percentages, then 101, and it posts the response on the
 * upload event. On success the new photo is added to the logged user's shared list and, if it is
 * the profile photo, becomes the avatar, before the response is posted.
 */
package com.zensaza.app.ui.main.fragments.profile;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiPhotosResponse;
import com.zensaza.app.network.ApiUploadPhotoResponse;
import com.zensaza.app.tools.upload.ImageUploadCallback;
import com.zensaza.app.tools.upload.UploadPhoto;
import com.zensaza.app.utils.PhotoUtil;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;

public class ProfilePhotosViewModel extends ViewModel {
    private ProfileDataSource mDataSource;
    private SingleLiveEvent<ApiPhotosResponse> photosLiveData;
    private SingleLiveEvent<Integer> progressLiveData;
    private SingleLiveEvent<ApiUploadPhotoResponse> uploadPhotoLiveData;

    public ProfilePhotosViewModel() {
        mDataSource = new ProfileDataSource();
        progressLiveData = new SingleLiveEvent<>();
        uploadPhotoLiveData = new SingleLiveEvent<>();
    }

    public void getPhotos() {
        mDataSource.getPhotos();
    }

    public void uploadPhoto(int modelId, String modelUrl, String photo_path) {

        // setValue runs synchronously and must be called on the main thread. It opens the dialog
        // before any posted progress arrives.
        progressLiveData.setValue(0);

        ImageUploadCallback photoListener = new ImageUploadCallback() {
            @Override
            public void onProgressUpdate(int pourcentat) {
                // postValue is used because progress may be reported off the main thread. Values
                // posted before the main thread handles them collapse into the latest one, so some
                // percentages may never be shown.
                progressLiveData.postValue(pourcentat);
            }
        };

        CallbackListener clb = new CallbackListener() {
            @Override
            public void onSuccess(Object result) {
                ApiUploadPhotoResponse apiUploadPhotoResponse = ((ApiUploadPhotoResponse)result);
                // Stores the model URL passed in on the photo from the response. Gallery uploads
                // pass an empty string.
                apiUploadPhotoResponse.getPhoto().setModel_url(modelUrl);
                // Added here so that the fragment's observer only needs to redraw.
                App.getInstance().getLoggedUser().getPhotos().add(apiUploadPhotoResponse.getPhoto());

                // When the server marks the upload as the profile photo, the cached avatar URL is
                // updated and the app is notified of the change.
                if(apiUploadPhotoResponse.getPhoto().isProfile()) {
                    App.getInstance().getLoggedUser().updateAvatarUrl(apiUploadPhotoResponse.getPhoto().getUrl_min());
                    App.getInstance().onProfilePhotoChanged(apiUploadPhotoResponse.getPhoto());
                }

                progressLiveData.postValue(101);
                uploadPhotoLiveData.postValue(apiUploadPhotoResponse);
            }

            @Override
            public void onError(String error) {
                progressLiveData.postValue(101);
                uploadPhotoLiveData.postValue(new ApiUploadPhotoResponse(error));
            }
        };

        PhotoUtil.compressPhoto(photo_path, new CallbackListener() {
            @Override
            public void onSuccess(Object result) {
                String imgFilePath = (String) result;
                // Camera uploads carry a modelId of 0 or more and go through the sponsor call.
                // Gallery uploads pass -1.
                if(modelId >= 0) {
                    UploadPhoto.uploadFileSponsor(modelId, imgFilePath, clb, photoListener);
                } else {
                    UploadPhoto.uploadFile(imgFilePath, clb, photoListener);
                }
            }

            @Override
            public void onError(String error) {
                // A compression failure reports the error without uploading and still sends 101 so
                // that the dialog closes.
                uploadPhotoLiveData.postValue(new ApiUploadPhotoResponse(error));
                progressLiveData.postValue(101);
            }
        });
    }

    public SingleLiveEvent<ApiPhotosResponse> getPhotosLiveData() {
        // Fetched lazily from the data source on the first call, and the same object is returned
        // afterwards.
        if(photosLiveData == null) {
            photosLiveData = mDataSource.getPhotosLiveData();
        }
        return photosLiveData;
    }

    public SingleLiveEvent<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public SingleLiveEvent<ApiUploadPhotoResponse> getUploadPhotoLiveData() {
        return uploadPhotoLiveData;
    }
}
