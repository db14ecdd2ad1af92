/*
 * Thin entry point for likes that forwards each request to its own LikesDataModel.
 */
package com.zensaza.app.modules.likes;

import com.zensaza.app.models.Likes;

public class LikesUtil{

    private LikesDataModel mDataSource;

    public LikesUtil(){
        this.mDataSource = new LikesDataModel();
    }

    public void likePhoto(Likes request, LikeResultInterface likesInterface){
        mDataSource.likePhoto(request, likesInterface);
    }

}
