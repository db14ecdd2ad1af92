/*
 * Sends a photo report through the inherited API service and exposes the outcome as a single
 * event. The progress flag it raises is the inherited progressDialog, which PhotosViewModel hands
 * on to the activity.
 */
package com.zensaza.app.ui.photos.view;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.ReportPhoto;
import com.zensaza.app.network.ApiResult;

public class PhotoViewDataSource extends ApiDataSource {

    /**
     * Success, error and exception results all arrive on this one channel, so observers must tell
     * them apart with isOk.
     */
    private SingleLiveEvent<ApiResult> reportLiveData;

    public PhotoViewDataSource() {
        super();
        reportLiveData = new SingleLiveEvent<>();
    }

    public void reportPhoto(ReportPhoto reportPhoto) {

        // Raised before the call is enqueued; each of the three callbacks below lowers it again
        // before posting its result.
        progressDialog.postValue(true);

        apiService.reportPhoto(reportPhoto).enqueue(new ApiCallback<ApiResult>(){

            @Override
            protected void handleResponse(ApiResult responseBody) {
                progressDialog.postValue(false);
                reportLiveData.postValue(responseBody);
            }

            @Override
            protected void handleError(ApiResult errorResponseBody) {
                progressDialog.postValue(false);
                reportLiveData.postValue(errorResponseBody);
            }

            @Override
            protected void handleException(ApiResult message) {
                progressDialog.postValue(false);
                reportLiveData.postValue(message);
            }
        });

    }

    public SingleLiveEvent<ApiResult> getReportLiveData() {
        return reportLiveData;
    }
}
