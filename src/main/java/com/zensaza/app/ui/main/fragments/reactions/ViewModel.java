/*
 * Connects the reactions screen to a DataSource created once in the instance initializer. Sends
 * are forwarded unchanged. The getters fetch the DataSource's own event objects on first call and
 * cache them, so observers subscribe directly to the events the DataSource posts into.
 */
package com.zensaza.app.ui.main.fragments.reactions;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Reaction;
import com.zensaza.app.network.ApiResult;

public class ViewModel extends androidx.lifecycle.ViewModel {

    private SingleLiveEvent<ApiResult> sendReactionLiveData;
    private SingleLiveEvent<Boolean> progressLiveData;
    private DataSource dataSource;

    {
        dataSource = new DataSource();
    }

    public void sendReaction(Reaction reaction) {
        this.dataSource.sendReaction(reaction);
    }

    public SingleLiveEvent<ApiResult> getSendReactionLiveData() {
        if (this.sendReactionLiveData == null) {
            this.sendReactionLiveData = this.dataSource.getSendReactionLiveData();
        }
        return this.sendReactionLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {

        // The DataSource keeps one progress event, so caching it here returns the same object on
        // every call.
        if (this.progressLiveData == null) {
            this.progressLiveData = this.dataSource.getProgressDialog();
        }
        return this.progressLiveData;
    }

}
