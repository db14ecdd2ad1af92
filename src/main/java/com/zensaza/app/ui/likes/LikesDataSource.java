/*
 * Loads likes from the API page by page for the paging library, keyed by each like's id. The
 * constructor fixes the mode: type 0 calls getVipLikes with the logged-in user's id, and any other
 * type calls getPhotoLikes with photoId. loadInitial starts at key 0 and reports progress on
 * initialLoading. loadAfter continues from the id of the last loaded like and reports on
 * networkState. Each instance serves one load sequence; after invalidation the factory replaces it
 * with a new one.
 */
package com.zensaza.app.ui.likes;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.UserLikes;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiVipLikesResponse;
import com.zensaza.app.utils.NetworkState;

public class LikesDataSource extends ItemKeyedDataSource<Integer, UserLikes> {

    private APIService apiService;
    /**
     * Status of appending later pages, shown in the adapter's footer row and as a toast on
     * failure.
     */
    private MutableLiveData<NetworkState> networkState;
    /**
     * Status of the first page only, which drives the activity's full-screen progress and swipe
     * spinner.
     */
    private MutableLiveData<NetworkState> initialLoading;
    private int likesType = 0;
    private int photoId = 0;

    public LikesDataSource(int type, int photoId){
        networkState = new MutableLiveData();
        initialLoading = new MutableLiveData();
        apiService = GitHubServiceGenerator.createService(APIService.class);
        this.likesType = type;
        this.photoId = photoId;
    }

    public MutableLiveData<NetworkState> getNetworkState(){
        return networkState;
    }

    public MutableLiveData getInitialLoading(){
        return initialLoading;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<UserLikes> callback) {
        // postValue is used because the paging library calls this method on the fetch executor,
        // not on the main thread.
        initialLoading.postValue(NetworkState.LOADING);
        // The logged-in user's id is read on every load, so paging needs a logged-in user in App
        // even for photo likes.
        int senderId = App.getInstance().getLoggedUser().getUserId();

        if(likesType == 0){
            // Key 0 asks for the first page; requestedLoadSize comes from the initial load size
            // hint set in the view model.
            apiService.getVipLikes(senderId,0,params.requestedLoadSize).enqueue(new ApiCallback<ApiVipLikesResponse>() {
                @Override
                protected void handleResponse(ApiVipLikesResponse likesResponse) {
                    // Passing the users to the callback completes the first page; the last item's
                    // key then drives loadAfter.
                    callback.onResult(likesResponse.getUsers());
                    initialLoading.postValue(NetworkState.LOADED);
                }

                @Override
                protected void handleError(ApiResult error) {
                    // Both server errors and exceptions become a FAILED state carrying the error
                    // text, which the activity shows in a toast.
                    initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED,error.getError()));
                }

                @Override
                protected void handleException(ApiResult apiException) {
                    initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED,apiException.getError()));
                }
            });
        }else{
            // Same flow as the branch above, but the request is keyed on photoId instead of the
            // user id.
            apiService.getPhotoLikes(photoId,0,params.requestedLoadSize).enqueue(new ApiCallback<ApiVipLikesResponse>() {
                @Override
                protected void handleResponse(ApiVipLikesResponse likesResponse) {
                    callback.onResult(likesResponse.getUsers());
                    initialLoading.postValue(NetworkState.LOADED);
                }

                @Override
                protected void handleError(ApiResult error) {
                    initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED,error.getError()));
                }

                @Override
                protected void handleException(ApiResult apiException) {
                    initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED,apiException.getError()));
                }
            });
        }
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<UserLikes> callback) {
        // Posting LOADING makes the adapter insert its progress row below the current likes.
        networkState.postValue(NetworkState.LOADING);
        int senderId = App.getInstance().getLoggedUser().getUserId();

        if(likesType == 0){
            // params.key is getKey of the last loaded like; for example, if that like's id is 57,
            // the request continues from 57.
            apiService.getVipLikes(senderId,params.key,params.requestedLoadSize).enqueue(new ApiCallback<ApiVipLikesResponse>() {
                @Override
                protected void handleResponse(ApiVipLikesResponse likesResponse) {
                    callback.onResult(likesResponse.getUsers());
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                protected void handleError(ApiResult error) {
                    // A FAILED value here reaches both the adapter footer, which shows the
                    // message, and an activity toast.
                    networkState.postValue(new NetworkState(NetworkState.Status.FAILED,error.getError()));
                }

                @Override
                protected void handleException(ApiResult apiException) {
                    networkState.postValue(new NetworkState(NetworkState.Status.FAILED,apiException.getError()));
                }
            });
        }else{
            apiService.getPhotoLikes(photoId,params.key,params.requestedLoadSize).enqueue(new ApiCallback<ApiVipLikesResponse>() {
                @Override
                protected void handleResponse(ApiVipLikesResponse likesResponse) {
                    callback.onResult(likesResponse.getUsers());
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                protected void handleError(ApiResult error) {
                    networkState.postValue(new NetworkState(NetworkState.Status.FAILED,error.getError()));
                }

                @Override
                protected void handleException(ApiResult apiException) {
                    networkState.postValue(new NetworkState(NetworkState.Status.FAILED,apiException.getError()));
                }
            });
        }

    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<UserLikes> callback) {

    }

    @NonNull
    @Override
    public Integer getKey(@NonNull UserLikes item) {
        // The last loaded item's id becomes params.key in the next loadAfter call.
        return item.getId();
    }
}
