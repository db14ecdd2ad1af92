/*
 * Callback contract for a photo-like request; LikesDataModel.likePhoto drives it while the request
 * runs.
 */
package com.zensaza.app.modules.likes;

import com.zensaza.app.models.Likes;
import com.zensaza.app.network.ApiPhotoLikeResponse;

public interface LikeResultInterface {

    /**
     * Called with true before the request is sent and with false after the outcome has been
     * reported.
     */
    void likePhotoProgress(Boolean show);

    void likePhotoOk(Likes request, ApiPhotoLikeResponse.LikePhotoResponse likes_response);

    void likePhotoError(Likes request, String error);
}
