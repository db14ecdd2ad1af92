/*
 * Paging source factory: each create() builds a new DataSource and publishes it as the current
 * source.
 */
package com.zensaza.app.ui.main.fragments.tokens;

import androidx.lifecycle.MutableLiveData;

public class DataFactory extends DataSource.Factory {

    private MutableLiveData<DataSource> mutableLiveData;

    public DataFactory() {
        this.mutableLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource create() {
        DataSource dataSource = new DataSource();
        // This also runs after every invalidation, so switchMap observers move to the newest
        // source.
        mutableLiveData.postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<DataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
