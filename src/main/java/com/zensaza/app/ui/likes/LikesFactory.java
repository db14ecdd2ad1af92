/*
 * Builds a fresh LikesDataSource for the fixed type and photo each time paging asks for one, and
 * publishes it through a LiveData so observers can follow the current source.
 */
package com.zensaza.app.ui.likes;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class LikesFactory extends DataSource.Factory {
    private MutableLiveData<LikesDataSource> mutableLiveData;
    private LikesDataSource mDataSource;
    private int likesType = 0;
    private int photoId = 0;

    public LikesFactory(int type, int photoId) {
        this.likesType = type;
        this.photoId = photoId;
        mutableLiveData = new MutableLiveData();
    }

    @NonNull
    @Override
    public DataSource create() {
        mDataSource = new LikesDataSource(likesType, photoId);
        // postValue hands the new source to main-thread observers later, because create runs on
        // the paging fetch executor.
        mutableLiveData.postValue(mDataSource);
        return mDataSource;
    }

    public MutableLiveData<LikesDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
