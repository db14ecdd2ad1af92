package com.zensaza.app.ui.contacts;

import androidx.lifecycle.ViewModel;

import com.zensaza.app.lib.SingleLiveEvent;
import com.zensaza.app.models.Contact;
import com.zensaza.app.models.ContactsRequest;
import com.zensaza.app.network.ApiContactsResponse;
import com.zensaza.app.network.ApiResult;

import java.util.List;

public class ContactsViewModel extends ViewModel {
    private SingleLiveEvent<Boolean> progressLiveData;
    private SingleLiveEvent<ApiResult> sendMailToContactsLiveData;
    private SingleLiveEvent<ApiContactsResponse> validationResultLiveData;
    private ContactsDataSource mContactsDataSource;

    public ContactsViewModel() {
        super();
        mContactsDataSource = new ContactsDataSource();
    }

    public void checkContactsList(List<Contact> contacts) { mContactsDataSource.validateContacts(contacts); }


    public void sendMailToContacts(ContactsRequest cr) { mContactsDataSource.sendMailToContacts(cr); }

    public SingleLiveEvent<ApiContactsResponse> getValidationResultLiveData() {
        if (validationResultLiveData == null) {
            validationResultLiveData = mContactsDataSource.getValidateContactsLiveData();
        }
        return validationResultLiveData;
    }


    public SingleLiveEvent<Boolean> getProgressLiveData() {
        if (progressLiveData == null) {
            progressLiveData = mContactsDataSource.getProgressLiveData();
        }
        return progressLiveData;
    }


    public SingleLiveEvent<ApiResult> getSendMailToContactsLiveData() {
        if (sendMailToContactsLiveData == null) {
            sendMailToContactsLiveData = mContactsDataSource.getSendMailToContactsLiveData();
        }
        return sendMailToContactsLiveData;
    }
}
