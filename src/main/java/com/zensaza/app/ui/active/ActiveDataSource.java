/*
 * Performs the network calls behind ActiveActivity and publishes their results as observable
 * values. A sanction lookup has its own shimmer signal, while the restore-account and
 * remove-sanction actions share one progress signal. Each callback path turns its signal off and
 * then posts a result, except that a successful restore waits for the chat connection before doing
 * so. On success, both actions update the logged user in memory and in stored preferences before
 * posting.
 */
package com.zensaza.app.ui.active;

import androidx.lifecycle.MutableLiveData;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.RestoreAcc;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.network.ApiSanctionResponse;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.gui.MqttChat;

public class ActiveDataSource {
    private APIService service = GitHubServiceGenerator.createService(APIService.class);
    /**
     * Unlike the events below, this is a plain MutableLiveData, so it keeps its last sanction and
     * hands it to each new observer.
     */
    private MutableLiveData<ApiSanctionResponse> sanctionLiveData = new MutableLiveData<>();
    private SingleLiveEvent<Boolean> shimmerProgressLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> progressLiveData = new SingleLiveEvent<>();

    private SingleLiveEvent<ApiResult> restoreAccountLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<ApiResult> removeSanctionLiveData = new SingleLiveEvent<>();


    public void getSanction() {
        getShimmerProgressLiveData().postValue(true);
        service.getSanction(App.getInstance().getLoggedUser().getUserId()).enqueue(new ApiCallback<ApiSanctionResponse>() {
            @Override
            protected void handleResponse(ApiSanctionResponse data) {
                getShimmerProgressLiveData().postValue(false);
                getSanctionLiveData().postValue(data);
            }

            @Override
            protected void handleError(ApiResult data) {
                getShimmerProgressLiveData().postValue(false);
                // Errors are wrapped in an ApiSanctionResponse built from the error text, so the
                // observer always receives one type.
                getSanctionLiveData().postValue(new ApiSanctionResponse(data.getError()));

            }

            @Override
            protected void handleException(ApiResult data) {
                getShimmerProgressLiveData().postValue(false);
                getSanctionLiveData().postValue(new ApiSanctionResponse(data.getError()));

            }
        });

    }

    public void restoreAccount() {
        progressLiveData.postValue(true);
        service.restoreAccount(new RestoreAcc(App.getInstance().getLoggedUser().getUserId())).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult data) {
                // On success the account is marked active in memory and under the "active"
                // preference before the chat connection starts; these stay set even if the
                // connection then fails.
                if (data.isOk()) {
                    App.getInstance().getLoggedUser().getAccount().setActive(true);
                    App.getInstance().getStoragePrefs().updateValueBoolean("active", true);
                    // Progress stays on until MqttChat.Connect reports back; only then does the
                    // activity get the outcome.
                    MqttChat.getInstance().Connect(new CallbackListener() {
                        @Override
                        public void onSuccess(Object o) {
                            progressLiveData.postValue(false);

                            getRestoreAccountLiveData().postValue(data);
                        }

                        @Override
                        public void onError(String s) {
                            progressLiveData.postValue(false);

                            // A connection failure is reported as a new ApiResult built from the
                            // connection error message, replacing the server's successful result.
                            getRestoreAccountLiveData().postValue(new ApiResult(s));
                        }
                    });
                } else {
                    // A not-ok server response skips the connection and is passed through
                    // unchanged.
                    progressLiveData.postValue(false);
                    getRestoreAccountLiveData().postValue(data);
                }
            }

            @Override
            protected void handleError(ApiResult data) {
                progressLiveData.postValue(false);

                getRestoreAccountLiveData().postValue(data);

            }

            @Override
            protected void handleException(ApiResult data) {
                progressLiveData.postValue(false);

                getRestoreAccountLiveData().postValue(data);
            }
        });
    }

    public void removeSanction() {
        progressLiveData.postValue(true);
        service.deleteSanction(App.getInstance().getLoggedUser().getUserId()).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult data) {
                if (data.isOk()) {
                    App.getInstance().getLoggedUser().getAccount().setActive(true);
                    App.getInstance().getStoragePrefs().updateValueBoolean("active", true);
                    // Clearing lock_days to 0 both in memory and in preferences makes the account
                    // read as not sanctioned in ActiveActivity's lock_days checks.
                    App.getInstance().getLoggedUser().getAccount().setLock_days(0);
                    App.getInstance().getStoragePrefs().updateValueInt("lock_days", 0);
                }

                progressLiveData.postValue(false);
                // Server responses, successful or not, are delivered on the restore-account event,
                // so ActiveActivity's restore observer handles them.
                getRestoreAccountLiveData().postValue(data);

            }

            @Override
            protected void handleError(ApiResult data) {
                progressLiveData.postValue(false);
                // Only error and exception outcomes reach the remove-sanction event.
                removeSanctionLiveData.postValue(data);
            }

            @Override
            protected void handleException(ApiResult data) {
                progressLiveData.postValue(false);
                removeSanctionLiveData.postValue(data);

            }
        });
    }


    public MutableLiveData<ApiSanctionResponse> getSanctionLiveData() {
        return sanctionLiveData;
    }

    public SingleLiveEvent<Boolean> getShimmerProgressLiveData() {
        return shimmerProgressLiveData;
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {
        return progressLiveData;
    }

    public SingleLiveEvent<ApiResult> getRestoreAccountLiveData() {
        return restoreAccountLiveData;
    }

    public SingleLiveEvent<ApiResult> getRemoveSanctionLiveData() {
        return removeSanctionLiveData;
    }
}
