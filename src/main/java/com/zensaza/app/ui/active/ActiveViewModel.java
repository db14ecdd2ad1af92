/*
 * Screen state holder that forwards sanction and account-restore actions to an ActiveDataSource it
 * creates once, and hands out that source's observable streams. The action methods return nothing,
 * so any outcome has to reach the screen through those streams. Each getter copies the source's
 * stream into a field on its first call and returns that field afterwards, so one caller sees the
 * same object on every call.
 */
package com.zensaza.app.ui.active;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiSanctionResponse;

public class ActiveViewModel extends ViewModel {

    /**
     * Created in the constructor and kept for the ViewModel's whole life; every action and getter
     * below goes through this one instance.
     */
    private ActiveDataSource mActiveDataSource;
    private MutableLiveData<ApiSanctionResponse> sanctionLiveData;
    private SingleLiveEvent<Boolean> shimmerProgressLiveData;
    private SingleLiveEvent<ApiResult> restoreAccountLiveData;
    private SingleLiveEvent<ApiResult> removeSanctionLiveData;
    private SingleLiveEvent<Boolean> progressLiveData;

    public ActiveViewModel() {
        mActiveDataSource = new ActiveDataSource();
    }

    /**
     * Only starts the work on the data source; nothing is returned, so the screen must already
     * observe the streams below to see the result.
     */
    public void getSanctionInfo()
    {
        mActiveDataSource.getSanction();
    }

    public LiveData<String> SanctionInfoLiveData() {
        return null;
    }

    public void restoreAccount()
    {
        mActiveDataSource.restoreAccount();
    }

    public void deleteSanction()
    {
        mActiveDataSource.removeSanction();
    }

    /**
     * Lazy cache: the first call fetches the stream from the data source, and later calls return
     * the stored reference even if the source would hand out a different one.
     */
    public MutableLiveData<ApiSanctionResponse> getSanctionLiveData() {
        if (sanctionLiveData == null)
            sanctionLiveData = mActiveDataSource.getSanctionLiveData();
        return sanctionLiveData;
    }

    public SingleLiveEvent<Boolean> getShimmerProgressLiveData() {
        if (shimmerProgressLiveData == null)
            shimmerProgressLiveData = mActiveDataSource.getShimmerProgressLiveData();
        return shimmerProgressLiveData;
    }

    public SingleLiveEvent<ApiResult> getRestoreAccountLiveData() {
        if (restoreAccountLiveData == null)
            restoreAccountLiveData = mActiveDataSource.getRestoreAccountLiveData();
        return restoreAccountLiveData;
    }

    public SingleLiveEvent<ApiResult> getRemoveSanctionLiveData() {
        if (removeSanctionLiveData == null)
            removeSanctionLiveData = mActiveDataSource.getRemoveSanctionLiveData();
        return removeSanctionLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {
        if (progressLiveData == null)
            progressLiveData = mActiveDataSource.getProgressLiveData();
        return progressLiveData;
    }
}
