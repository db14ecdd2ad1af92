/*
 * Connects PhotosEditActivity to a PhotosDataSource it owns, forwarding each action unchanged and
 * exposing the data source's result and progress streams. The current photo position lives in the
 * SavedStateHandle under the key "position". It is therefore kept across recreation, and observers
 * see each new value written there.
 */
package com.zensaza.app.ui.photos.edit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.EarnTokens;
import com.zensaza.app.models.Photo;
import com.zensaza.app.network.ApiResult;

public class PhotosViewModel extends ViewModel {
    private LiveData<Integer> positionLiveData;
    private PhotosDataSource dataSource;
    private SavedStateHandle savedStateHandle;
    private SingleLiveEvent<ApiResult> deletePhotoLiveData;
    private SingleLiveEvent<ApiResult> setProfileLiveData;
    private SingleLiveEvent<ApiResult> earnTokensLiveData;
    private SingleLiveEvent<Boolean> progressLiveData;

    /**
     * The handle comes from the activity's default ViewModelProvider factory, which can build view
     * models that take a SavedStateHandle.
     */
    public PhotosViewModel(SavedStateHandle savedStateHandle) {
        dataSource = new PhotosDataSource();
        this.savedStateHandle = savedStateHandle;
    }

    public LiveData<Integer> positionLiveData() {
        if (positionLiveData == null) {
            // getLiveData gives a LiveData tied to the key, and later set calls on the same key
            // update it.
            positionLiveData = savedStateHandle.getLiveData("position");
        }
        return positionLiveData;
    }

    public void startPhotoPosition(int position){
        // Writing the key updates the LiveData returned by positionLiveData; setting 2, for
        // example, makes its observers receive 2.
        savedStateHandle.set("position", position);
    }

    public void deletePhoto(int photo_id){
        dataSource.deletePhoto(photo_id);
    }

    public void setProfilePhoto(Photo photo){
        dataSource.setProfile(photo);
    }

    public void earnTokens(EarnTokens tokens){
        dataSource.earnTokens(tokens);
    }

    /**
     * Caches the data source's stream on first use, so every call returns that same instance and
     * observers attach to the object the data source posts to.
     */
    public SingleLiveEvent<ApiResult> getDeletePhotoLiveData() {
        if(deletePhotoLiveData == null){
            deletePhotoLiveData = dataSource.getDeletePhotoLiveData();
        }
        return deletePhotoLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {
        if(progressLiveData== null){
            progressLiveData= dataSource.getProgressLiveData();
        }
        return progressLiveData;
    }


    public SingleLiveEvent<ApiResult> getSetProfileLiveData() {
        if(setProfileLiveData== null){
            setProfileLiveData= dataSource.getSetProfileLiveData();
        }
        return setProfileLiveData;
    }

    public SingleLiveEvent<ApiResult> getEarnTokensLiveData() {
        if(earnTokensLiveData== null){
            earnTokensLiveData= dataSource.getEarnTokensLiveData();
        }
        return earnTokensLiveData;
    }
}
