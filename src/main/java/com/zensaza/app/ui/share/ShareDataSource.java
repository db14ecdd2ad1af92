/*
 * Sends a share report for the logged-in user as an asynchronous Retrofit call and publishes
 * progress and outcome through two SingleLiveEvents. It uses postValue, which may be called from
 * any thread. Progress goes true before the call and false in each of the three callback paths,
 * always ahead of the result.
 */
package com.zensaza.app.ui.share;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.SharesRequest;
import com.zensaza.app.network.ApiResult;

import retrofit2.Call;

public class ShareDataSource {

	private APIService apiService;

	private SingleLiveEvent<Boolean> ProgressLiveData;
	private SingleLiveEvent<ApiResult> sendSharesLiveData;
	

	public ShareDataSource() {
		apiService= GitHubServiceGenerator.createService(APIService.class);
		ProgressLiveData=new SingleLiveEvent<>();
		sendSharesLiveData=new SingleLiveEvent<>();
	}

	public void sendShares(SharesRequest request){
		getProgressLiveData().postValue(true);
		Call<ApiResult> call = apiService.sendShares(App.getInstance().getLoggedUser().getUserId(), request);
		call.enqueue(new ApiCallback<ApiResult>() {
			@Override
			protected void handleResponse(ApiResult data) {
				// The local balance grows by the request's token count only when the server
				// answers ok.
				if(data.isOk()) App.getInstance().getLoggedUser().plus_balance(request.getTokens());
				getProgressLiveData().postValue(false);
				getSendSharesLiveData().postValue(data);
			}

			@Override
			protected void handleError(ApiResult error) {
				getProgressLiveData().postValue(false);
				// Errors and exceptions both reach observers as a new ApiResult built from the
				// error text alone.
				getSendSharesLiveData().postValue(new ApiResult(error.getError()));
			}

			@Override
			protected void handleException(ApiResult apiResult) {
				getProgressLiveData().postValue(false);
				getSendSharesLiveData().postValue(new ApiResult(apiResult.getError()));
			}
		});
	}

	public SingleLiveEvent<ApiResult> getSendSharesLiveData() {
		return sendSharesLiveData;
	}

	public SingleLiveEvent<Boolean> getProgressLiveData() {
		return ProgressLiveData;
	}
}
