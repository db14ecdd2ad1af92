package com.zensaza.app.ui.contacts;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.databinding.ActivityContactsPickupBinding;
import com.zensaza.app.models.Contact;
import com.zensaza.app.models.ContactsRequest;
import com.zensaza.app.network.ApiContactsResponse;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.TooltipsUtil;
import com.zensaza.app.utils.Util;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends PresenceActivityA {

    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    private ActivityContactsPickupBinding binding;
    private List<Contact> contacts;
    private ContactsAdapter adapter;
    private ProgressDialog mProgressDialog;
    private ContactsViewModel mContactsViewModel;
    private Button sendMessageButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contacts_pickup);
        mContactsViewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.title_activity_contacts_pickup));

        mContactsViewModel.getProgressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    mProgressDialog = ProgressDialog.show(ContactsActivity.this, "", getResources().getString(R.string.wait_please), true);

                } else {
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            }
        });

        mContactsViewModel.getValidationResultLiveData().observe(this, new Observer<ApiContactsResponse>() {
            @Override
            public void onChanged(ApiContactsResponse apiContactsResponse) {
                if(apiContactsResponse.getOk()){
                    contacts.addAll(apiContactsResponse.getContacts());
                    binding.gaugeTokens.setTotalCount(contacts.size());
                    adapter.notifyDataSetChanged();
                    sendMessageButton.setEnabled(contacts.size()>0);
                }
                else{
                    AlertDialogUtil.alertBox(getString(R.string.error), apiContactsResponse.getError(), ContactsActivity.this);
                }
            }
        });

        mContactsViewModel.getSendMailToContactsLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                if (apiResult.isOk()) {
                    AlertDialogUtil.infoBox(getString(R.string.succes), getString(R.string.share_email_success,binding.gaugeTokens.getTokensCount()+""), ContactsActivity.this);
                } else {
                    AlertDialogUtil.alertBox(getString(R.string.error), apiResult.getError(), ContactsActivity.this);
                }
                contacts.clear();
                binding.gaugeTokens.setTotalCount(0);
                adapter.notifyDataSetChanged();
            }
        });

        binding.gaugeTokens.setCountToToken(Config.ContactsToTokens);
        // Load HTML data into the WebView
        binding.webview.loadData(getResources().getString(R.string.invite_html), "text/html; charset=UTF-8", null);
        contacts = new ArrayList<Contact>();
        adapter = new ContactsAdapter(
                contacts,
                new ContactsAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        contacts.remove(position);
                        binding.gaugeTokens.decCount();
                        adapter.notifyDataSetChanged();
                        sendMessageButton.setEnabled(contacts.size()>0);
                    }
                }
        );
        binding.contactsList.setAdapter(adapter);
        showToolTip();

        binding.addContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialogAddContact();
            }
        });
        RequestContacts();
    }

    private void RequestContacts() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
                //After this point you wait for callback in onRequestPermissionsResult(int, String[], int[]) overriden method
            } else {
                showContacts();
            }
        } else {
            showContacts();
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_to_contacts_menu, menu);
        MenuItem item = menu.findItem(R.id.sendToContacts );
        View sendView = item.getActionView();
        sendMessageButton = sendView.findViewById(R.id.sendBtn);
        sendMessageButton.setEnabled(false);
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getResources().getString(R.string.invite_title);
                String html =  getResources().getString(R.string.invite_html);
                int tokens = binding.gaugeTokens.getTokensCount();
                ContactsRequest cr = new ContactsRequest(title,html,contacts,tokens);
                mContactsViewModel.sendMailToContacts(cr);
                sendMessageButton.setEnabled(false);
            }
        });
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            //If permission is granted, show the contacts
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showContacts();
            else
                //Displaying a toast if permission is not granted
                Toast.makeText(this, "Until you grant the permission, we can not display contacts", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return true;
    }


    private void showContacts() {
        Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA}, "data1 NOT LIKE ''",
                null,
                "CASE WHEN " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE");

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String email = cursor.getString(1);
                if (Util.validateEmail(email)){
                    contacts.add(new Contact(name, email));
                    binding.gaugeTokens.incCount();
                }
            } while (cursor.moveToNext() && contacts.size() < Config.MaxShareContacts);
        }

        cursor.close();
        if(contacts.size()>0){
            mContactsViewModel.checkContactsList(contacts);
            contacts.clear();
        }
    }


    private void showAlertDialogAddContact() {

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.CustomMaterialDialog);
        materialAlertDialogBuilder.setTitle(getResources().getString(R.string.add_contact));
        materialAlertDialogBuilder.setCancelable(false);
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_add_contact_layout, null);
        materialAlertDialogBuilder.setView(customLayout);

        materialAlertDialogBuilder.setPositiveButton(getResources().getString(R.string.add), null);
        materialAlertDialogBuilder.setNegativeButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = materialAlertDialogBuilder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusView = null;
                boolean cancel = false;
                EditText t = customLayout.findViewById(R.id.name);
                EditText e = customLayout.findViewById(R.id.mail);
                if (TextUtils.isEmpty(t.getText().toString()) || t.getText().length() < 2) {
                    t.setError(getString(R.string.error_field_required));
                    focusView = t;
                    cancel = true;
                }
                if (!Util.validateEmail(e.getText().toString()) || exist(e.getText().toString())) {
                    e.setError(getString(R.string.error_field_email));
                    focusView = e;
                    cancel = true;
                }
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    if (contacts.size() < Config.MaxShareContacts) {
                        dialog.dismiss();
                        List<Contact> contacts = new ArrayList<>();
                        contacts.add(new Contact(t.getText().toString(),e.getText().toString()));
                        mContactsViewModel.checkContactsList(contacts);
                    }
                }
            }
        });

    }

    private void showToolTip(){
        TooltipsUtil.show(this,
                binding.addContactBtn,
                getResources().getColor(R.color.f1_color),
                Gravity.TOP,
                getString(R.string.earn_contact_tooltip));
    }

    private boolean exist(String email){
        if(contacts.size()>0){
            for (Contact contact : contacts ) {
                if(contact.getEmail().toLowerCase().equals(email.toLowerCase())){
                    return true;
                }
            }
        }
        return false;
    }

}
