/*
 * Creates a DataSource with this factory's order each time paging asks, and publishes the newest
 * one so observers can switch to its state streams.
 */
package com.zensaza.app.ui.main.fragments.photos;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public class DataSourceFactory extends DataSource.Factory {
    private MutableLiveData<DataSource> mutableLiveData;
    private DataSource mDataSource;
    private int order;

    public DataSourceFactory(int order) {
        mutableLiveData = new MutableLiveData<>();
        this.order = order;
    }

    @NonNull
    @Override
    public DataSource create() {
        mDataSource = new DataSource(order);
        // postValue delivers later on the main thread, so getValue can still return the previous
        // source for a moment.
        mutableLiveData.postValue(mDataSource);
        return mDataSource;
    }

    public MutableLiveData<DataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
