/*
 * Sends the photo edit requests (delete, set as profile photo, earn tokens) to the backend service
 * and reports each outcome through event LiveData objects. Each request posts true to the shared
 * progress stream and enqueues the call. In every callback branch it then posts false, followed by
 * the ApiResult, to that request's own stream. Observers therefore get success and failure on the
 * same channel and tell them apart with isOk. The user id comes from the logged-in user held by
 * App.
 */
package com.zensaza.app.ui.photos.edit;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.EarnTokens;
import com.zensaza.app.models.Photo;
import com.zensaza.app.network.ApiResult;

public class PhotosDataSource {
    /**
     * One service instance, created in the constructor, serves all three requests.
     */
    private APIService apiService;
    private SingleLiveEvent<ApiResult> deletePhotoLiveData;
    private SingleLiveEvent<ApiResult> setProfileLiveData;
    /**
     * Shared by all three requests, so two overlapping requests post true twice and false twice to
     * the same stream.
     */
    private SingleLiveEvent<Boolean> progressLiveData ;
    private SingleLiveEvent<ApiResult> earnTokensLiveData ;


    public PhotosDataSource(){
        apiService = GitHubServiceGenerator.createService(APIService.class);
        deletePhotoLiveData = new SingleLiveEvent<>();
        setProfileLiveData = new SingleLiveEvent<>();
        progressLiveData  = new SingleLiveEvent<>();
        earnTokensLiveData  = new SingleLiveEvent<>();

    }

    public void deletePhoto(int photo_id){
        // postValue is used throughout because LiveData allows it from any thread, unlike
        // setValue.
        getProgressLiveData().postValue(true);
        apiService.deletePhoto(photo_id, App.getInstance().getLoggedUser().getUserId()).enqueue(new ApiCallback<ApiResult>() {
                @Override
                protected void handleResponse(ApiResult apiResult) {
                    progressLiveData.postValue(false);
                    deletePhotoLiveData.postValue(apiResult);
                }

                @Override
                protected void handleError(ApiResult apiResult) {
                    progressLiveData.postValue(false);
                    deletePhotoLiveData.postValue(apiResult);
                }

                @Override
                protected void handleException(ApiResult apiResult) {
                    progressLiveData.postValue(false);
                    deletePhotoLiveData.postValue(apiResult);
                }
            }
            );
    }

    /**
     * Sends the user id along with the whole Photo object; the activity changes local state only
     * after it sees an ok result.
     */
    public void setProfile(Photo photo){
        getProgressLiveData().postValue(true);
        apiService.setProfile(App.getInstance().getLoggedUser().getUserId(), photo).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult apiResult) {
                progressLiveData.postValue(false);
                getSetProfileLiveData().postValue(apiResult);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                progressLiveData.postValue(false);
                getSetProfileLiveData().postValue(apiResult);

            }

            @Override
            protected void handleException(ApiResult apiResult) {
                progressLiveData.postValue(false);
                getSetProfileLiveData().postValue(apiResult);
            }
        }
        );
    }


    public void earnTokens(EarnTokens tokens) {
        getProgressLiveData().postValue(true);
        apiService.earnTokens(tokens).enqueue(new ApiCallback<ApiResult>() {
                    @Override
                    protected void handleResponse(ApiResult apiResult) {
                        // On an ok result, plus_balance on the logged-in user is given the
                        // requested count before the result is posted, so the balance change
                        // happens before any observer runs. Error and exception results leave the
                        // balance alone.
                        if(apiResult.isOk()) App.getInstance().getLoggedUser().plus_balance(tokens.getCount());
                        progressLiveData.postValue(false);
                        earnTokensLiveData.postValue(apiResult);
                    }

                    @Override
                    protected void handleError(ApiResult apiResult) {
                        progressLiveData.postValue(false);
                        earnTokensLiveData.postValue(apiResult);
                    }

                    @Override
                    protected void handleException(ApiResult apiResult) {
                        progressLiveData.postValue(false);
                        earnTokensLiveData.postValue(apiResult);
                    }
                }
        );
    }

    /**
     * The getters return the same instances for the whole life of this object, and PhotosViewModel
     * caches them.
     */
    public SingleLiveEvent<ApiResult> getDeletePhotoLiveData() {
        return deletePhotoLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {
        return progressLiveData;
    }

    public SingleLiveEvent<ApiResult> getSetProfileLiveData() {
        return setProfileLiveData;
    }

    public SingleLiveEvent<ApiResult> getEarnTokensLiveData() {
        return earnTokensLiveData;
    }
}
