/*
 * Paging factory that builds a new NotificationsDataSource on each create call and publishes it in
 * LiveData, so observers can reach the current source's state streams and methods.
 */
package com.zensaza.app.ui.main.fragments.notifications;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class NotificationsFactory extends DataSource.Factory {

    private MutableLiveData<NotificationsDataSource> mutableLiveData;

    public NotificationsFactory() {
        mutableLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource create() {
        NotificationsDataSource dataSource = new NotificationsDataSource();
        // postValue lets create run off the main thread; observers get the new source on a later
        // main-thread pass.
        getMutableLiveData().postValue(dataSource);
        return dataSource;
    }

    public MutableLiveData<NotificationsDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
