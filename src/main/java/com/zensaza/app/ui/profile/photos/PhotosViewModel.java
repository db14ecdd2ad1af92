/*
 * Keeps the displayed photo list in saved state, sends like or unlike requests through LikesUtil,
 * and reports outcomes as one-shot events. On success the matching photo in the shared TmpData
 * list gets the server's new likes_id and like count before the event fires. An observer that
 * redraws from TmpData therefore shows the new values.
 */
package com.zensaza.app.ui.profile.photos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Likes;
import com.zensaza.app.models.Photo;
import com.zensaza.app.modules.likes.LikeResultInterface;
import com.zensaza.app.modules.likes.LikesUtil;
import com.zensaza.app.network.ApiPhotoLikeResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.profile.edit.ViewModel;

import java.util.List;

public class PhotosViewModel extends ViewModel {

    private SavedStateHandle savedStateHandle;
    private LiveData<List<Photo>> photosLiveData;
    private SingleLiveEvent<Boolean> progressLiveData;
    private SingleLiveEvent<ApiResult> likesResponseLiveData;
    private LikesUtil controller;

    public PhotosViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        progressLiveData = new SingleLiveEvent<>();
        likesResponseLiveData = new SingleLiveEvent<>();
        controller = new LikesUtil();
    }

    public void saveTmpData(List<Photo> photos) {
        // Stored under "photos", the key getPhotosLiveData reads, so the list reaches observers of
        // that LiveData.
        savedStateHandle.set("photos",photos);
    }

    public LiveData<List<Photo>> getPhotosLiveData() {
        // Created once and reused, so repeated calls return the same LiveData.
        if (photosLiveData == null ) photosLiveData = savedStateHandle.getLiveData("photos");
        return photosLiveData;
    }



    public void likePhoto(int photoId, int likeValue){

        controller.likePhoto(new Likes(photoId,likeValue), new LikeResultInterface() {
            @Override
            public void likePhotoProgress(Boolean aBoolean) {
                progressLiveData.postValue(aBoolean);
            }

            @Override
            public void likePhotoOk(Likes photoItem, ApiPhotoLikeResponse.LikePhotoResponse apiPhotoLikeResponse) {
                // A negative index means the photo is not in TmpData; the update is skipped, but
                // success is still posted.
                int Index = App.getInstance().getTmpData().PhotoIndexFromArray(photoItem.getId());
                if(Index >= 0){
                    App.getInstance().getTmpData().getPhotos().get(Index).setLikes_id(apiPhotoLikeResponse.likes_id);
                    App.getInstance().getTmpData().getPhotos().get(Index).setLikes(apiPhotoLikeResponse.likes);
                }
                likesResponseLiveData.postValue(new ApiResult(Boolean.TRUE));
            }

            @Override
            public void likePhotoError(Likes photoItem, String errorString) {
                // The error string becomes the ApiResult that the activity shows in a toast.
                likesResponseLiveData.postValue(new ApiResult(errorString));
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
