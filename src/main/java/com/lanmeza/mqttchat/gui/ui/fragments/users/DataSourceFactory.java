/*
 * Builds a new UsersDataSource each time the paging library asks for one, copies the current
 * filter fields into it, and posts it to mutableLiveData so observers can follow whichever source
 * is the newest.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.users;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class DataSourceFactory extends DataSource.Factory{
    public UsersDataSource mDataSource;
    public MutableLiveData<UsersDataSource> mutableLiveData;

    public boolean online;
    public boolean male;
    public boolean female;
    public String term;

    public DataSourceFactory() {
        this.mutableLiveData= new MutableLiveData<>();
    }

    @Override
    public DataSource create() {
        mDataSource= new UsersDataSource();
        mDataSource.online = online;
        mDataSource.male = male;
        mDataSource.female = female;
        mDataSource.term = term;

        mutableLiveData.postValue(mDataSource);
        return mDataSource;
    }
}
