/*
 * Holds one DataSource for the edit screen and forwards updateUser to it. Its getters fetch the
 * DataSource's event objects on the first call and cache them. The activity therefore observes the
 * same instances that DataSource posts to, across configuration changes.
 */
package com.zensaza.app.ui.profile.edit;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.UserA;
import com.zensaza.app.network.ApiResult;

public class ViewModel extends androidx.lifecycle.ViewModel {

    private SingleLiveEvent<ApiResult> updateUserLiveData;
    private SingleLiveEvent<Boolean> progressDialog;

    private DataSource mDataSource;

    public ViewModel() {
        mDataSource = new DataSource();
    }

    public void updateUser(UserA user) {
        mDataSource.updateUser(user);
    }

    public SingleLiveEvent<ApiResult> getUpdateUserLiveData() {
        if (updateUserLiveData == null) {
            updateUserLiveData = mDataSource.getUpdateUserLiveData();
        }
        return updateUserLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = mDataSource.getProgressDialog();
        }
        return progressDialog;
    }


}
