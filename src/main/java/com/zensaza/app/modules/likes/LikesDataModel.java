/*
 * Sends a photo like to the API and reports the outcome through a LikeResultInterface. The calls
 * run in a fixed order: progress on, then either likePhotoOk or likePhotoError, then progress off.
 */
package com.zensaza.app.modules.likes;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Likes;
import com.zensaza.app.network.ApiPhotoLikeResponse;
import com.zensaza.app.network.ApiResult;

public class LikesDataModel {

    /**
     * One Retrofit-style service per instance, built when the model is created and reused by every
     * call.
     */
    protected APIService apiService = GitHubServiceGenerator.createService(APIService.class);

    public void likePhoto(Likes request, LikeResultInterface likesInterface){

        // Progress is switched on before the asynchronous call, so the listener sees it even if
        // the reply arrives quickly.
        likesInterface.likePhotoProgress(true);

        // The logged-in user's id is sent with the request, so a user must be logged in before
        // this is called.
        apiService.likePhoto(App.getInstance().getLoggedUser().getUserId(), request)
                .enqueue(new ApiCallback<ApiPhotoLikeResponse>() {
            @Override
            protected void handleResponse(ApiPhotoLikeResponse apiResult) {
                likesInterface.likePhotoOk(request, apiResult.getLikes_response());
                // Progress is switched off after the result callback, so the listener still sees
                // itself in a loading state while it handles the result.
                likesInterface.likePhotoProgress(false);
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                // HTTP errors and exceptions are both reported as likePhotoError with the same
                // request object, so the listener cannot tell them apart.
                likesInterface.likePhotoError(request, apiResult.getError());
                likesInterface.likePhotoProgress(false);
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                likesInterface.likePhotoError(request, apiResult.getError());
                likesInterface.likePhotoProgress(false);
            }
        });
    }

}
