/*
 * Builds a new FriendsDataSource for one user each time paging asks, keeps the latest one, and
 * posts it to mutableLiveData. Observers can then reach the current source's loading state after a
 * refresh replaces it.
 */
package com.zensaza.app.ui.profile.friends;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public class FriendsFactory extends DataSource.Factory {

    private int toUserId;
    private MutableLiveData<FriendsDataSource> mutableLiveData;
    private FriendsDataSource mFriendsDataSource;

    public FriendsFactory(int toUserId) {
        this.toUserId = toUserId;
        mutableLiveData = new MutableLiveData<>();
    }

    @NonNull
    @Override
    public DataSource create() {
        mFriendsDataSource = new FriendsDataSource(toUserId);
        mutableLiveData.postValue(mFriendsDataSource);
        return mFriendsDataSource;
    }

    public MutableLiveData<FriendsDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
