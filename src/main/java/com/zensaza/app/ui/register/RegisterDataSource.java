/*
 * Registers a user in three chained steps: the register API call, a chat login with the new user
 * id, then a chat connect. Progress is posted true before the call and false at every end of the
 * chain. Each end also sets one result on registerUserLiveData: success only after the connect
 * succeeds, otherwise the message or ApiResult from the step that failed. Both streams are created
 * once in the constructor and handed out through the getters.
 */
package com.zensaza.app.ui.register;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.LoggedUser;
import com.zensaza.app.network.ApiRegisterResponse;
import com.zensaza.app.network.ApiResult;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.gui.MqttChat;

public class RegisterDataSource {

   private SingleLiveEvent<ApiResult> registerUserLiveData;
    private SingleLiveEvent<Boolean> progressDialog;

    public RegisterDataSource() {
        registerUserLiveData = new SingleLiveEvent<>();
        progressDialog = new SingleLiveEvent<>();

    }

    public void registerUser(LoggedUser user) {

        // A new APIService is created for every registration attempt.
        APIService apiService = GitHubServiceGenerator.createService(APIService.class);

        getProgressDialog().postValue(true);
        apiService.register(user).enqueue(new ApiCallback<ApiRegisterResponse>() {
            @Override
            protected void handleResponse(ApiRegisterResponse apiRegisterResponse) {
                if (apiRegisterResponse.isOk()) {
                    // The returned user is stored in App first, because the chat login below reads
                    // its user id back from there.
                    App.getInstance().setLoggedUser(apiRegisterResponse.getmLoggedUser());

                    MqttChat.getInstance().logIn(MqttChat.getInstance().getContext(), App.getInstance().getLoggedUser().getUserId(),
                            new CallbackListener() {
                                @Override
                                public void onSuccess(Object result) {

                                    MqttChat.getInstance().Connect(new CallbackListener() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            getProgressDialog().postValue(false);
                                            // setValue delivers at once, unlike the postValue used
                                            // for the progress flag, and so has to be called on
                                            // the main thread.
                                            registerUserLiveData.setValue(new ApiResult(true));
                                        }

                                        @Override
                                        public void onError(String message) {
                                            getProgressDialog().postValue(false);
                                            registerUserLiveData.setValue(new ApiResult(message));
                                        }
                                    });
                                }

                                @Override
                                public void onError(String message) {
                                    getProgressDialog().postValue(false);
                                    registerUserLiveData.setValue(new ApiResult(message));

                                }
                            });
                } else {
                    // A response that arrived but is not ok ends the chain without touching App or
                    // the chat, reporting the server's error.
                    getProgressDialog().postValue(false);
                    registerUserLiveData.setValue(new ApiResult(apiRegisterResponse.getError()));
                }
            }

            @Override
            protected void handleError(ApiResult apiResult) {
                // Transport errors and exceptions both pass their ApiResult through unchanged.
                getProgressDialog().postValue(false);
                registerUserLiveData.setValue(apiResult);
            }

            @Override
            protected void handleException(ApiResult apiResult) {
                getProgressDialog().postValue(false);
                registerUserLiveData.setValue(apiResult);
            }
        });

    }

    public SingleLiveEvent<Boolean> getProgressDialog() {
        return progressDialog;
    }

    public SingleLiveEvent<ApiResult> getRegisterUserLiveData() {
        return registerUserLiveData;
    }
}
