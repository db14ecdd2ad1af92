/*
 * Builds a new AddRequestsDataSource each time the paging library asks for one, and publishes it
 * through a LiveData so observers can follow the current source's state.
 */
package com.zensaza.app.ui.main.fragments.adrequests;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class AddRequestFactory extends DataSource.Factory {

    private MutableLiveData<AddRequestsDataSource> mutableLiveData;

    public AddRequestFactory() {
        this.mutableLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource create() {
        AddRequestsDataSource addRequestsDataSource = new AddRequestsDataSource();
        // postValue delivers later on the main thread, so getValue() may briefly still return the
        // previous source.
        mutableLiveData.postValue(addRequestsDataSource);
        return addRequestsDataSource;
    }

    public MutableLiveData<AddRequestsDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

}
