package com.zensaza.app.ui.contacts;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Contact;
import com.zensaza.app.models.ContactsRequest;
import com.zensaza.app.network.ApiContactsResponse;
import com.zensaza.app.network.ApiResult;

import java.util.List;

public class ContactsDataSource {
    private APIService apiService ;
    private SingleLiveEvent<Boolean> ProgressLiveData;
    private SingleLiveEvent<ApiContactsResponse> validateContactsLiveData;
    private SingleLiveEvent<ApiResult> sendMailToContactsLiveData;

    public  ContactsDataSource (){
        apiService = GitHubServiceGenerator.createService(APIService.class);
        ProgressLiveData = new SingleLiveEvent<>();
        validateContactsLiveData = new SingleLiveEvent<>();
        sendMailToContactsLiveData = new SingleLiveEvent<>();
    }

    public void validateContacts(List<Contact> contacts){
        ProgressLiveData.postValue(true);
        apiService.checkContactsList(contacts).enqueue(new ApiCallback<ApiContactsResponse>() {
            @Override
            protected void handleResponse(ApiContactsResponse response) {
                ProgressLiveData.postValue(false);
                validateContactsLiveData.postValue(response);
            }

            @Override
            protected void handleError(ApiResult error) {
                ProgressLiveData.postValue(false);
                validateContactsLiveData.postValue(new ApiContactsResponse(error.getError()));
            }

            @Override
            protected void handleException(ApiResult apiException) {
                ProgressLiveData.postValue(false);
                validateContactsLiveData.postValue(new ApiContactsResponse(apiException.getError()));
            }
        });
    }

    public void sendMailToContacts(final ContactsRequest cr){
        ProgressLiveData.postValue(true);
        apiService.sendMailToContacts(App.getInstance().getLoggedUser().getUserId(),cr).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult result) {
                if(result.isOk()) App.getInstance().getLoggedUser().plus_balance(cr.getTokens());
                ProgressLiveData.postValue(false);
                getSendMailToContactsLiveData().postValue(result);
            }

            @Override
            protected void handleError(ApiResult error) {
                ProgressLiveData.postValue(false);
                getSendMailToContactsLiveData().postValue(new ApiResult(error.getError()));
            }

            @Override
            protected void handleException(ApiResult apiException) {
                ProgressLiveData.postValue(false);
                getSendMailToContactsLiveData().postValue(new ApiResult(apiException.getError()));
            }
        });
    }

    public SingleLiveEvent<Boolean> getProgressLiveData() {
        return ProgressLiveData;
    }

    public SingleLiveEvent<ApiContactsResponse> getValidateContactsLiveData() { return validateContactsLiveData; }

    public SingleLiveEvent<ApiResult> getSendMailToContactsLiveData() {
        return sendMailToContactsLiveData;
    }
}
