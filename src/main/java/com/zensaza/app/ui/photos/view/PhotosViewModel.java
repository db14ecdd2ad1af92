/*
 * Keeps the viewer's photo list and current position in a SavedStateHandle under "photos" and
 * "position". Report requests go to its own PhotoViewDataSource, whose progress and report events
 * it passes on unchanged. Each getter creates its LiveData on the first call and reuses it
 * afterwards.
 */
package com.zensaza.app.ui.photos.view;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Photo;
import com.zensaza.app.models.ReportPhoto;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.profile.edit.ViewModel;

import java.util.List;

public class PhotosViewModel extends ViewModel {
    private PhotoViewDataSource mDataSource;

    private SavedStateHandle savedStateHandle;
    private LiveData<Integer> positionLiveData;
    private LiveData<List<Photo>> photosLiveData;
    private SingleLiveEvent<Boolean> progressDialog;
    private SingleLiveEvent<ApiResult> reportLiveData;

    public PhotosViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        this.mDataSource = new PhotoViewDataSource();

    }

    /**
     * Called with the start position and again on every page change, so observers of
     * positionLiveData see the latest page.
     */
    public void startPhotoPosition(int pos){
        this.savedStateHandle.set("position", pos);
    }

    public void saveTmpData(List<Photo> photos){
        this.savedStateHandle.set("photos", photos);
    }

    public LiveData<Integer> positionLiveData() {
        if (positionLiveData == null) {
            positionLiveData = this.savedStateHandle.getLiveData("position");
        }
        return positionLiveData;
    }

    public LiveData<List<Photo>> getPhotosLiveData() {
        if (photosLiveData == null) {
            photosLiveData = this.savedStateHandle.getLiveData("photos");
        }
        return photosLiveData;
    }

    /**
     * Returns the data source's own event object, so results posted by reportPhoto reach whoever
     * observes this.
     */
    public SingleLiveEvent<ApiResult> getReportLiveData() {
        if (reportLiveData == null) {
            reportLiveData =  mDataSource.getReportLiveData();
        }
        return reportLiveData;
    }

    @Override
    public SingleLiveEvent<Boolean> getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = mDataSource.getProgressDialog();
        }
        return progressDialog;
    }

    public void reportPhoto(ReportPhoto reportPhoto) {
        mDataSource.reportPhoto(reportPhoto);
    }
}
