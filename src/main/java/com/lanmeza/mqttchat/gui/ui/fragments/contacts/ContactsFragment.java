package com.lanmeza.mqttchat.gui.ui.fragments.contacts;

import app.chat.ui.databinding.ProgressContactsBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.core.ui.listeners.ContactsUiListener;
import com.lanmeza.mqttchat.gui.ui.ads.BannerAdAdapter;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.adapters.ContactsAdapter;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.observers.ContactsFragmentObserver;
import com.lanmeza.mqttchat.mqttchat.gui.R;

/**
 * Contacts list screen, with an optional ad banner above the contacts.
 */
public class ContactsFragment extends CContactsFragment implements ContactsUiListener {


    public ProgressContactsBinding binding;
    public ContactsAdapter adapter;
    public ConcatAdapter concatAdapter;
    public BannerAdAdapter adAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer gets this fragment; no reference to it is kept here.
        new ContactsFragmentObserver(this);


        // The adapters are built in onCreate, not onCreateView, so they outlive view recreation
        // and are simply reattached.
        adapter = new ContactsAdapter(MqttChatA.getInstance().getLoggedUser().getContacts(),getActivity(),this);

        // the ad banner, when configured, is shown above the contacts
        if (MqttChatA.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.CONTACTS)) {
            adAdapter = new BannerAdAdapter(getActivity(), AdsManager.AdLocation.CONTACTS);
            // The ad adapter comes first, so within the ConcatAdapter the banner is at position 0
            // and each contact is shifted down by one.
            concatAdapter = new ConcatAdapter(adAdapter,adapter);
        } else {
            concatAdapter = new ConcatAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.mqttchat_fragment_contacts,container,false);
        binding.setLifecycleOwner(getActivity());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.contactsList.setLayoutManager(new LinearLayoutManager(getContext()));


        // The same concat adapter is set on every new view, keeping the ad and contacts order.
        binding.contactsList.setAdapter(concatAdapter);
        // The first filter pass fills the list as soon as the view exists.
        updateContactsListView();
    }

    @Override
    public void showContactsListView() {
        binding.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContactsLoading() {
        binding.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateContactsListView() {

        // A refresh reruns the adapter's filter with this fixed filter text instead of notifying
        // item changes.
        String filter = "0"+";"+
                "";

        adapter.mFilter.filter(filter);
    }

}
