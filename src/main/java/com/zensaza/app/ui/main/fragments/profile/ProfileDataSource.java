package com.zensaza.app.ui.main.fragments.profile;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiPhotosResponse;
import com.zensaza.app.network.ApiResult;

/**
 * Loads the logged user's photos. Every outcome is posted to photosLiveData; a failure is wrapped
 * in an ApiPhotosResponse that carries the error.
 */
public class ProfileDataSource extends ApiDataSource {

    private SingleLiveEvent<ApiPhotosResponse> photosLiveData;

    public ProfileDataSource() {
        super();
        photosLiveData = new SingleLiveEvent<>();
    }

    public void getPhotos() {
        apiService.getPhotos(App.getInstance().getLoggedUser().getUserId()).enqueue(new ApiCallback<ApiPhotosResponse>() {
            @Override
            protected void handleResponse(ApiPhotosResponse response) {
                photosLiveData.postValue(response);
            }

            @Override
            protected void handleError(ApiResult result) {
                photosLiveData.postValue(new ApiPhotosResponse(result.getError()));
            }

            @Override
            protected void handleException(ApiResult result) {
                photosLiveData.postValue(new ApiPhotosResponse(result.getError()));
            }
        });
    }

    public SingleLiveEvent<ApiPhotosResponse> getPhotosLiveData() {
        return photosLiveData;
    }
}
