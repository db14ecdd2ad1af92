/*
 * Holds one ShareDataSource for the life of the screen's ViewModel, so a request started before a
 * configuration change still reports to the recreated activity, which observes the same events.
 */
package com.zensaza.app.ui.share;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.SharesRequest;
import com.zensaza.app.network.ApiResult;

public class ShareViewModel extends ViewModel {
	private ShareDataSource mShareDataSource;
	private SingleLiveEvent<Boolean> ProgressLiveData;
	private SingleLiveEvent<ApiResult> sendSharesLiveData;

	public ShareViewModel() {
		mShareDataSource = new ShareDataSource();
	}

	public void sendShares(SharesRequest request) {
		mShareDataSource.sendShares(request);
	}

	public SingleLiveEvent<Boolean> getProgressLiveData() {
		// The first call caches the data source's event; later calls return that same object.
		if (null == ProgressLiveData) ProgressLiveData = mShareDataSource.getProgressLiveData();
		return ProgressLiveData;
	}

	public SingleLiveEvent<ApiResult> getSendSharesLiveData() {
		if (null == sendSharesLiveData) sendSharesLiveData = mShareDataSource.getSendSharesLiveData();
		return sendSharesLiveData;
	}
}
