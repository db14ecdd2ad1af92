/*
 * Holds one viewer page's photo in its SavedStateHandle and sends like or unlike requests through
 * LikesUtil. The page gets the photo through getPhotoLiveData, which follows the "photo" key, so
 * each saveCurPhoto call emits it again. Like progress and like results go out as single events.
 */
package com.zensaza.app.ui.photos.view;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.Photo;
import com.zensaza.app.modules.likes.LikeResultInterface;
import com.zensaza.app.modules.likes.LikesUtil;
import com.zensaza.app.network.ApiPhotoLikeResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.profile.edit.ViewModel;

public class PhotoViewerModel extends ViewModel {

    private SavedStateHandle savedStateHandle;
    private LiveData<Photo> photoLiveData;
    private LikesUtil controller;
    private SingleLiveEvent<Boolean>  progressLiveData;
    private SingleLiveEvent<ApiResult>  likesResponseLiveData;

    public PhotoViewerModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        controller = new LikesUtil();
        progressLiveData = new SingleLiveEvent<>();
        likesResponseLiveData = new SingleLiveEvent<>();
    }

    public void saveCurPhoto(Photo photo){
        this.savedStateHandle.set("photo", photo);
    }

    /**
     * Created once and cached, so every call returns the same LiveData bound to the "photo" key.
     */
    public LiveData<Photo> getPhotoLiveData() {
        if(photoLiveData == null){
            photoLiveData = this.savedStateHandle.getLiveData("photo");
        }
        return photoLiveData;
    }

    /**
     * The callback's progress goes to progressLiveData. On success the server's likes_id and likes
     * are copied into the given photo before an ok result is posted, so the page reads the new
     * count from that object. On error the photo is left unchanged and only the message is posted.
     */
    public void likePhoto(Photo photo, int state){
        controller.likePhoto(new Likes(photo.getId(), state), new LikeResultInterface() {
            @Override
            public void likePhotoProgress(Boolean showProgress) {
                progressLiveData.postValue(showProgress);
            }

            @Override
            public void likePhotoOk(Likes likes, ApiPhotoLikeResponse.LikePhotoResponse likePhotoResponse) {
                photo.setLikes_id(likePhotoResponse.likes_id);
                photo.setLikes(likePhotoResponse.likes);

                likesResponseLiveData.postValue(new ApiResult(true));
            }

            @Override
            public void likePhotoError(Likes likes, String error) {
                likesResponseLiveData.postValue(new ApiResult(error));
            }
        });
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {
        return progressLiveData;
    }

    public SingleLiveEvent<ApiResult> getLikesResponseLiveData() {
        return likesResponseLiveData;
    }
}
