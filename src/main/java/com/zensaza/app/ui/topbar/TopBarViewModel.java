/*
 * Exposes TopBarDataSource's two requests and three events to TopBarActivity. Each getter caches
 * the data source's event on its first call and then returns that same object, so the activity
 * observes exactly what the data source posts to. The base class comes from the profile edit
 * package and declares getProgressDialog.
 */
package com.zensaza.app.ui.topbar;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.TopBarPack;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiTopBarPacksResponse;
import com.zensaza.app.ui.profile.edit.ViewModel;

public class TopBarViewModel extends ViewModel {

    private TopBarDataSource mDataSource;
    private SingleLiveEvent<ApiTopBarPacksResponse> topBarPacksLiveData;
    private SingleLiveEvent<Boolean> progressDialog;
    private SingleLiveEvent<ApiResult> addTopBarLiveData;

    /**
     * Created once per view model, so the events and any pending values outlive activity
     * recreation for as long as the view model is kept.
     */
    public TopBarViewModel(){
        mDataSource = new TopBarDataSource();
    }

    public void loadTopBarPacks(){
        mDataSource.getTopBarPacks();
    }

    public void subscribeTopBarPack(TopBarPack packs){
        mDataSource.subscribeTopBarPack(packs);
    }

    public SingleLiveEvent<ApiTopBarPacksResponse> getTopBarPacksLiveData() {
        if(topBarPacksLiveData==null){
            topBarPacksLiveData = mDataSource.getTopBarPacksLiveData();
        }
        return topBarPacksLiveData;
    }

    @Override
    ///overriding ViewModel
    public SingleLiveEvent<Boolean> getProgressDialog() {
        if(progressDialog==null){
            progressDialog = mDataSource.getProgressDialog();
        }
        return progressDialog;
    }

    public SingleLiveEvent<ApiResult> getAddTopBarLiveData() {
        if(addTopBarLiveData==null){
            addTopBarLiveData = mDataSource.getAddTopBarLiveData();
        }
        return addTopBarLiveData;
    }
}
