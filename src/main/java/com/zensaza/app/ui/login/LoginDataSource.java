/*
 * Makes the login screen's network calls and reports each outcome on its own LiveData for
 * LoginViewModel to expose. Email and Facebook logins run the same chain: show progress, call the
 * API, and on a successful answer store the logged-in user in App, log into MqttChat with that
 * user's id, then connect. Each branch ends by clearing the progress flag and posting a result.
 * The country lookup chains two requests, one for the country code of the device's IP and one that
 * turns the code into a country id, and it posts only when both succeed.
 */
package com.zensaza.app.ui.login;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.FacebookUser;
import com.zensaza.app.models.LoginRequest;
import com.zensaza.app.network.ApiInitResponse;
import com.zensaza.app.network.ApiResult;
import com.google.gson.JsonObject;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.gui.MqttChat;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataSource extends ApiDataSource {

    private SingleLiveEvent<Integer> countryFromIpLiveData;
    private SingleLiveEvent<ApiInitResponse> authFacebookLiveData;
    private SingleLiveEvent<ApiInitResponse> authLoginLiveData;


    /**
     * The events are created once here and never replaced, so the getters below always return the
     * same objects.
     */
    public LoginDataSource() {
        countryFromIpLiveData = new SingleLiveEvent<>();
        authFacebookLiveData = new SingleLiveEvent<>();
        authLoginLiveData = new SingleLiveEvent<>();
    }

    /**
     * Failures in this lookup are ignored: nothing is posted and no progress dialog is shown.
     */
    public void getCountryFromMyIp(){

        apiService.getMyIp().enqueue(new ApiCallback<JsonObject>(){
            @Override
            protected void handleResponse(JsonObject response) {

                try {
                    // Converts the Gson object to org.json to read the "countrycode" field; a
                    // missing field throws JSONException, which is only logged.
                    JSONObject jObject = new JSONObject(response.toString());
                    String ipInfoCountry = jObject.getString("countrycode");
                    apiService.getCountryIdFromShortCode(ipInfoCountry).enqueue(new ApiCallback<ApiResult>() {
                        @Override
                        protected void handleResponse(ApiResult apiJsonResult) {
                            // The response string is parsed as the numeric country id that the
                            // activity uses for its spinner.
                            countryFromIpLiveData.postValue(Integer.parseInt(apiJsonResult.getResponse()));
                        }

                        @Override
                        protected void handleError(ApiResult error) {

                        }

                        @Override
                        protected void handleException(ApiResult error) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleError(ApiResult error) {

            }

            @Override
            protected void handleException(ApiResult error) {

            }
        });
    }

    /**
     * The progress flag goes true first, and every terminal branch below posts false, so the
     * dialog does not stay open.
     */
    public void facebookAuth(FacebookUser user) {

        getProgressDialog().postValue(true);

        apiService.authFacebook(user).enqueue(new ApiCallback<ApiInitResponse>() {
            @Override
            protected void handleResponse(ApiInitResponse data) {
                // Chat login is attempted only for a successful server answer; otherwise the
                // server's response is posted unchanged.
                if (data.isOk()) {
                    // get logged in user from response
                    App.getInstance().setLoggedUser(data.getmLoggedUser());

                    // Needs the user stored just above, because the chat user id is read back from
                    // App.
                    MqttChat.getInstance().logIn(MqttChat.getInstance().getContext(), App.getInstance().getLoggedUser().getUserId(), new CallbackListener() {
                        @Override
                        public void onSuccess(Object o) {

                            MqttChat.getInstance().Connect(new CallbackListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    getProgressDialog().postValue(false);
                                    authFacebookLiveData.postValue(data);
                                }

                                @Override
                                public void onError(String error) {
                                    getProgressDialog().postValue(false);
                                    // A failed chat connection keeps the successful server
                                    // response but attaches the message, so the activity still
                                    // signs in and shows it as a toast.
                                    data.setError(error);
                                    authFacebookLiveData.postValue(data);
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            getProgressDialog().postValue(false);
                            // A failed chat login posts a new response built only from the
                            // message, in place of the server answer.
                            authFacebookLiveData.postValue(new ApiInitResponse(error));
                        }
                    });

                }else
                {
                    getProgressDialog().postValue(false);
                    authFacebookLiveData.postValue(data);
                }
            }

            @Override
            protected void handleError(ApiResult error) {
                getProgressDialog().postValue(false);
                // HTTP errors and exceptions are both wrapped into a response that carries only
                // the error text.
                authFacebookLiveData.postValue(new ApiInitResponse(error.getError()));
            }

            @Override
            protected void handleException(ApiResult error) {
                getProgressDialog().postValue(false);
                authFacebookLiveData.postValue(new ApiInitResponse(error.getError()));
            }
        });



    }



    /**
     * Runs the same chain as facebookAuth for an email login, posting to authLoginLiveData
     * instead.
     */
    public void loginAuth(LoginRequest loginRequest) {

        getProgressDialog().postValue(true);

        apiService.authLogin(loginRequest).enqueue(new ApiCallback<ApiInitResponse>() {
            @Override
            protected void handleResponse(ApiInitResponse data) {
                if (data.isOk()) {
                    // get logged in user from response
                    App.getInstance().setLoggedUser(data.getmLoggedUser());

                    MqttChat.getInstance().logIn(MqttChat.getInstance().getContext(), App.getInstance().getLoggedUser().getUserId(), new CallbackListener() {
                        @Override
                        public void onSuccess(Object o) {

                            MqttChat.getInstance().Connect(new CallbackListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    getProgressDialog().postValue(false);
                                    authLoginLiveData.postValue(data);
                                }

                                @Override
                                public void onError(String error) {
                                    getProgressDialog().postValue(false);
                                    data.setError(error);
                                    authLoginLiveData.postValue(data);
                                }
                            });
                        }
                        @Override
                        public void onError(String error) {
                            getProgressDialog().postValue(false);
                            authLoginLiveData.postValue(new ApiInitResponse(error));
                        }
                    });

                }else
                {
                    getProgressDialog().postValue(false);
                    authLoginLiveData.postValue(data);
                }
            }

            @Override
            protected void handleError(ApiResult error) {
                getProgressDialog().postValue(false);
                authLoginLiveData.postValue(new ApiInitResponse(error.getError()));
            }

            @Override
            protected void handleException(ApiResult error) {
                getProgressDialog().postValue(false);
                authLoginLiveData.postValue(new ApiInitResponse(error.getError()));
            }
        });
    }



    public SingleLiveEvent<Integer> getCountryFromIpLiveData() {
        return countryFromIpLiveData;
    }

    public SingleLiveEvent<ApiInitResponse> getAuthFacebookLiveData() {
        return authFacebookLiveData;
    }


    public SingleLiveEvent<ApiInitResponse> getAuthLoginLiveData() {
        return authLoginLiveData;
    }
}
