/*
 * Creates a new FavoritesDataSource whenever the paging library asks for one, for example after an
 * invalidation. It then publishes that source through mutableLiveData, so the view model's
 * switchMap calls and swipeRefresh always work with the current source.
 */
package com.zensaza.app.ui.main.fragments.favorites;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class FavoritesFactory extends DataSource.Factory {

    private MutableLiveData<FavoritesDataSource> mutableLiveData;
    private FavoritesDataSource mDataSource;

    public FavoritesFactory() {
        this.mutableLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource create() {
        mDataSource = new FavoritesDataSource();
        mutableLiveData.postValue(mDataSource);
        return mDataSource;
    }

    public MutableLiveData<FavoritesDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
