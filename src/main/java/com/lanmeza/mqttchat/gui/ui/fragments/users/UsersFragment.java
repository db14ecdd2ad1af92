/*
 * Shows a filterable list of users and opens a chat with the one tapped. onCreate builds the
 * adapter chain, putting an optional banner ad before the user list. onViewCreated gets the
 * activity-scoped UsersViewModel, starts a load, and observes its three LiveData fields. It then
 * wires the swipe refresh, the filter panel toggle and the three filter switches. A swipe or a
 * switch change invalidates the current data source, so the factory builds a new one and the
 * observers follow it. Tapping a user opens an existing contact, or creates the contact first.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.users;

import app.chat.ui.databinding.UsersBinding;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.gui.models.NetworkState;
import com.lanmeza.mqttchat.gui.ui.ads.BannerAdAdapter;
import com.lanmeza.mqttchat.gui.ui.view.BottomPanel;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

public class UsersFragment extends Fragment implements UsersAdapter.UserClickListener {

    public UsersViewModel mViewModel;
    public UsersAdapter adapter;
    public UsersBinding binding;
    public boolean filterFormOpened;
    /**
     * Set by a swipe refresh and cleared by the next initialLoading update, so that update is
     * treated as the end of the refresh.
     */
    public boolean refresh= false;
    /**
     * online, men and women mirror the three filter switches and start as true, which is the first
     * query sent in onViewCreated.
     */
    public boolean online= true;
    public boolean men= true;
    public boolean women= true;
    public ConcatAdapter concatAdapter;
    public BannerAdAdapter adAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new UsersAdapter(getContext(), this);
        // The banner adapter is only created when the ads manager reports an ad for the USERS
        // location. It goes first in the ConcatAdapter, so the banner sits above the list.
        if (MqttChatA.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.USERS)){
            adAdapter= new BannerAdAdapter(getActivity(), AdsManager.AdLocation.USERS);
            concatAdapter= new ConcatAdapter(adAdapter,adapter);
        }else {
            concatAdapter= new ConcatAdapter(adapter);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.mqttchat_fragment_users, container, false);
        // The activity, not the fragment view, is the lifecycle owner of the binding.
        binding.setLifecycleOwner( getActivity() );
        return binding.getRoot();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to the activity, but loadUsers replaces its factory and
        // LiveData fields each time the view is created.
        mViewModel = new ViewModelProvider(requireActivity()).get(UsersViewModel.class);
        mViewModel.loadUsers("", online , men,women);

        mViewModel.initialLoading.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {

                // A swipe refresh, or any status other than RUNNING, hides the filter form and
                // stops the refresh spinner. Only a running load that was not started by a swipe
                // shows the form.
                if (refresh||!networkState.status.equals(NetworkState.Status.RUNNING))
                {
                    binding.filterForm.setVisibility(View.GONE);
                    binding.swipeContainer.setRefreshing(false);
                    refresh= false;
                }
                else
                {
                    binding.filterForm.setVisibility(View.VISIBLE);
                }

                if (networkState.status.equals(NetworkState.Status.FAILED)){
                    Toast.makeText(getContext(), networkState.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mViewModel.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // The adapter uses this state to add, update or remove its trailing status row.
                adapter.setNetworkState(networkState);
                if (networkState.status.equals(NetworkState.Status.FAILED)){
                    Toast.makeText(getContext(), networkState.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        mViewModel.usersLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<User>>() {
            @Override
            public void onChanged( PagedList<User> pagedList) {
                // A new PagedList arrives after each invalidation, so the refresh spinner is also
                // stopped here.
                adapter.submitList(pagedList);
                binding.swipeContainer.setRefreshing(false);
            }
        });

        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Invalidating the current source makes the paged list builder ask the factory for
                // a new one with the same filters. The value is null until the factory has created
                // its first source.
                if (mViewModel.mDataFactory.mutableLiveData.getValue() != null) mViewModel.mDataFactory.mutableLiveData.getValue().invalidate();
                refresh= true;
            }
        });

        binding.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the bottom panel between collapsed and expanded, and swaps the arrow
                // icon to match.
                if (filterFormOpened) {
                    binding.bottomPanel.setmSlideState(BottomPanel.PanelState.COLLAPSED);
                    binding.bottomPanel.requestLayout();
                    binding.filterButtonIcon.setImageResource(R.drawable.ic_mqttchat_filter_top);
                    filterFormOpened= false;
                } else {
                    binding.bottomPanel.setmSlideState(BottomPanel.PanelState.EXPANDED);
                    binding.bottomPanel.requestLayout();
                    binding.filterButtonIcon.setImageResource(R.drawable.ic_mqttchat_filter_down);
                    filterFormOpened= true;
                }
            }
        });

        binding.switchOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                online= b;
                // The field is updated on every change, but the list only reloads when the user
                // pressed the switch, not when it is changed from code. The search term is always
                // empty.
                if (compoundButton.isPressed())
                    mViewModel.refreshSearch("", online , men,women);
            }
        });

        binding.switchMen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                men= b;
                if (compoundButton.isPressed())
                    mViewModel.refreshSearch("", online , men,women);
            }
        });

        binding.switchWomen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                women= b;
                if (compoundButton.isPressed())
                    mViewModel.refreshSearch("", online , men,women);
            }
        });

        binding.usersList.setLayoutManager(new  LinearLayoutManager(getContext()));
        binding.usersList.setAdapter(concatAdapter);
    }

    @Override
    public void onItemClick(View view, User user) {
        // A negative index means the tapped user is not yet among the logged user's contacts.
        int index= MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(user.getUserId());
        if (index>=0){
            Contact contact= (Contact) MqttChatA.getInstance().getLoggedUser().getContacts().get(index);
            MqttChatA.getInstance().openWindow(contact);
        }
        else
        {
            // This non-cancelable dialog stays up until newContact reports back, and both
            // callbacks dismiss it.
            ProgressDialog progressdialog = new ProgressDialog(getActivity());
            progressdialog.setMessage(getActivity().getResources().getString(R.string.mqttchat_please_wait));
            progressdialog.show();
            progressdialog.setCancelable(false);
            MqttChatA.getInstance().getLoggedUser().newContact(user.getUserId(), new CallbackListener() {
                @Override
                public void onError(String msg) {
                    progressdialog.dismiss();
                    AlertDialog.YesOnly(getActivity(),getString(R.string.mqttchat_error),msg);
                }

                @Override
                public void onSuccess(Object object) {
                    // The new contact's chat window opens first, then the main contacts list is
                    // refreshed so it includes the new contact.
                    MqttChatA.getInstance().openWindow((Contact)object);
                    MqttChatA.getInstance().getMqttchatGuiController().getMqttChatFragment().updateContactsListView();
                    progressdialog.dismiss();
                }
            });
        }
    }
}
