/*
 * Holds the viewer's position and photo list in a SavedStateHandle under the keys "position" and
 * "photos", and exposes report results and progress flags taken from a PhotoViewDataSource. Each
 * getter creates its LiveData on first call and returns the same instance on every call after
 * that, so repeated observers share one source.
 */
package com.zensaza.app.ui.main.fragments.photos.view;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Photo;
import com.zensaza.app.models.ReportPhoto;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.photos.view.PhotoViewDataSource;
import com.zensaza.app.ui.profile.edit.ViewModel;

import java.util.List;

public class TopPhotosViewModel extends ViewModel {

   private SavedStateHandle savedStateHandle;
   private LiveData<Integer> positionLiveData;
   private LiveData<List<Photo>> photosLiveData;
   private SingleLiveEvent<ApiResult> reportLiveData;
   private SingleLiveEvent<Boolean> progressDialog;

   private PhotoViewDataSource mPhotoReportDataSource;

    public TopPhotosViewModel(SavedStateHandle savedStateHandle) {
       this.savedStateHandle = savedStateHandle;

        mPhotoReportDataSource = new PhotoViewDataSource();
    }

    /**
     * Setting the key updates the LiveData that positionLiveData returns, which the activity
     * observes.
     */
    public void saveParams(int currentPosition) {
        savedStateHandle.set("position",currentPosition);
    }

    public void saveTmpData(List<Photo> photos) {
        // For the list to survive process death, the photos must be values that a Bundle can
        // store.
        savedStateHandle.set("photos",photos);
    }

    public void reportPhoto(ReportPhoto reportPhoto)
    {
        // The result and progress of the report are delivered through the data source's events
        // returned by the two getters below.
        mPhotoReportDataSource.reportPhoto(reportPhoto);
    }

    public LiveData<Integer> positionLiveData(){
        if(positionLiveData == null){
            // The LiveData is tied to the key; until a value has been set under "position",
            // observers receive nothing.
            positionLiveData = savedStateHandle.getLiveData("position");
        }
        return positionLiveData;
    }

    public LiveData<List<Photo>> getPhotosLiveData(){
        if(photosLiveData == null){
            photosLiveData = savedStateHandle.getLiveData("photos");
        }
        return photosLiveData;
    }

    public SingleLiveEvent<ApiResult> getReportLiveData()
    {
        if(reportLiveData == null){
            reportLiveData = mPhotoReportDataSource.getReportLiveData();
        }
        return reportLiveData;
    }

    public SingleLiveEvent<Boolean> progressDialogLiveData()
    {
        if(progressDialog == null){
            progressDialog  = mPhotoReportDataSource.getProgressDialog();
        }
        return progressDialog;
    }
}
