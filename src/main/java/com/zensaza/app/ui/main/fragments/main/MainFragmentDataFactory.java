/*
 * Creates a fresh MainFragmentDataSource each time paging asks for one and publishes it through
 * LiveData, so observers always reach the current source.
 */
package com.zensaza.app.ui.main.fragments.main;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class MainFragmentDataFactory extends DataSource.Factory {

    private MutableLiveData<MainFragmentDataSource> mutableLiveData;
    private MainFragmentDataSource mMainFragmentDataSource;

    public MainFragmentDataFactory() {
        this.mutableLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource create() {
        mMainFragmentDataSource = new MainFragmentDataSource();
        // postValue allows publishing from a background thread.
        mutableLiveData.postValue(mMainFragmentDataSource);
        return mMainFragmentDataSource;
    }

    public MutableLiveData<MainFragmentDataSource> getMutableLiveData(){
        return mutableLiveData;
    }

}
