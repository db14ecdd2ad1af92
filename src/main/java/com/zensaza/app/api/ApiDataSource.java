/*
 * Base for data sources: each instance builds its own APIService through GitHubServiceGenerator,
 * plus a SingleLiveEvent that subclasses can post progress-dialog state to.
 */
package com.zensaza.app.api;

import com.zensaza.app.lib.SingleLiveEvent;

public class ApiDataSource {
    protected APIService apiService;

    protected SingleLiveEvent<Boolean> progressDialog;

    public ApiDataSource() {
        apiService = GitHubServiceGenerator.createService(APIService.class);
        progressDialog = new SingleLiveEvent<>();
    }

    public SingleLiveEvent<Boolean> getProgressDialog() {
        return progressDialog;
    }

}
