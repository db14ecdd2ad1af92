package com.lanmeza.mqttchat.gui.ui.fragments.mqttchat;

import app.chat.ui.databinding.MainTabsBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.ui.MqttChatFragmentA;
import com.lanmeza.mqttchat.gui.ui.SettingsActivity;
import com.lanmeza.mqttchat.gui.ui.fragments.contacts.ContactsFragment;
import com.lanmeza.mqttchat.gui.ui.search.SearchActivity;
import com.lanmeza.mqttchat.mqttchat.gui.R;
import com.lanmeza.mqttchat.tools.alert_dialog.AlertDialog;

/**
 * Tabbed chat screen with a contacts page and, unless friends mode is on, a users page, plus
 * search and settings actions.
 */
public class MqttChatFragment extends MqttChatFragmentA {
    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link FragmentStatePagerAdapter}.
     */
    public SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * True while page 0 is showing; decides whether search looks in contacts or in users.
     */
    public boolean isContacts;

    public MainTabsBinding binding;

    /**
     * Set by ContactsFragmentObserver and may be null, so every forward below checks it first.
     */
    public ContactsFragment contactsFragment;

    public MqttChatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager starts on page 0, so contacts is assumed until a page change says otherwise.
        isContacts = true;
    }

    @Override
    public void initView() {

        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Set up the ViewPager with the sections adapter.
        binding.fViewPager.setAdapter(mSectionsPagerAdapter);
        // These listeners keep tabs and pager in step in both directions, and PageChangeListener
        // also tracks isContacts.
        binding.fViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.ftabs));
        binding.ftabs.addOnTabSelectedListener(new myViewPagerOnTabSelectedListener(binding.fViewPager));
        binding.fViewPager.addOnPageChangeListener(new PageChangeListener());

        // In friends mode the adapter offers only one page, so the second tab is removed and the
        // first is retitled to match.
        if(MqttChatA.getInstance().isUseFriends()) {
            binding.ftabs.removeTabAt(1);
            binding.ftabs.getTabAt(0).setText(getActivity().getString(R.string.mqttchat_tab_title_4));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding  = DataBindingUtil.inflate(
                inflater, R.layout.mqttchat_fragment_mqttchat, container, false);
        // Bound to the activity's lifecycle, not to the fragment's view lifecycle.
        binding.setLifecycleOwner(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.searchWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity().getApplicationContext(), SearchActivity.class);
                i.putExtra("searchType", isContacts ?  SearchActivity.searchType.CONTACTS:SearchActivity.searchType.USERS);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(i, 1);
            }
        });
        binding.settingsButton.setOnClickListener(v -> {
            if (MqttChatA.getInstance().isInternetConnected()) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                // If a settings activity is already in the task, the activities above it are
                // closed and it is reused instead of a new one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            } else {
                // Settings need the network, so offline only an explanation is shown.
                AlertDialog.YesOnly(getActivity(), getResources().getString(R.string.mqttchat_no_internet), getResources().getString(R.string.mqttchat_no_internet_long));
            }
        });
        binding.settingsIcon.setVisibility(MqttChatA.getInstance().getMySettings().isShowSettingsIcon()?View.VISIBLE:View.GONE);
    }

    @Override
    public void notLoggedUserLayout() {
        binding.connectError.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void connectErrorLayout(String err) {
        binding.notLoggedUser.errorLayout.setVisibility(View.VISIBLE);
        binding.notLoggedUser.errorText.setText(err);
    }

    @Override
    public void connectErrorLayoutOff() {
        binding.notLoggedUser.errorLayout.setVisibility(View.GONE);
        binding.notLoggedUser.errorText.setText("");
    }

    @Override
    public void networkResetStatus() {
        binding.statusOffLayout.setVisibility(View.GONE);
        binding.statusOnLayout.setVisibility(View.GONE);
    }

    @Override
    public void networkOnLayout() {
        networkResetStatus();
        binding.statusOnLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkOffLayout() {
        networkResetStatus();
        binding.statusOffLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 0 is the default when no id was returned; only positive ids are acted on.
                int userId = data.getIntExtra("data-user-id", 0);
                if(userId > 0){
                    // A negative index means the user is not yet among the logged user's contacts.
                    int contactIndex = MqttChatA.getInstance().getLoggedUser().getContactIndexByUserid(userId);
                    // In friends mode only existing contacts can be opened, and an unknown user is
                    // ignored.
                    if(MqttChatA.getInstance().isUseFriends()) {
                        if (contactIndex >= 0) {
                            MqttChatA.getInstance().openWindow((Contact) MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex));
                        }
                    }
                    else {
                        if (contactIndex >= 0) {
                            MqttChatA.getInstance().openWindow((Contact) MqttChatA.getInstance().getLoggedUser().getContacts().get(contactIndex));
                        } else {
                            ProgressDialog progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage(getResources().getString(R.string.mqttchat_please_wait));
                            progressDialog.show();
                            progressDialog.setCancelable(false);
                            // Otherwise the user is added as a contact first; the non-cancelable
                            // dialog blocks input until either callback dismisses it.
                            MqttChatA.getInstance().getLoggedUser().newContact(userId, new CallbackListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                    Contact contact = (Contact)obj;
                                    MqttChatA.getInstance().openWindow(contact);
                                    // Refreshes the list so the new contact appears.
                                    updateContactsListView();
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onError(String err) {
                                    progressDialog.dismiss();
                                    AlertDialog.YesOnly(getActivity(), getString(R.string.mqttchat_error), err);
                                }
                            });

                        }
                    }
                }
            }
        }

    }

    @Override
    public void showContactsListView() {
        if(contactsFragment != null)
            contactsFragment.showContactsListView();
    }

    @Override
    public void showContactsLoading() {
        if(contactsFragment != null)
            contactsFragment.showContactsLoading();
    }

    @Override
    public void updateContactsListView() {
        if(contactsFragment != null)
            contactsFragment.updateContactsListView();
    }

    @Override
    public void onLastMessageRead(int contactID) {}

    public class PageChangeListener implements  ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // Any page other than 0 counts as the users page.
            isContacts = (position == 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    public class myViewPagerOnTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener
    {
        public myViewPagerOnTabSelectedListener(final ViewPager viewPager) {
            super(viewPager);
        }

        /**
         * Replaces the default selection handling so a tab without a page does not move the pager.
         * With friends mode one page exists and only index 0 passes; otherwise indexes 0 and 1
         * pass.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // only switch to tabs that have a page in the adapter
            if (tab.getPosition() <= (MqttChatA.getInstance().isUseFriends()?1:2) - 1) {
                binding.fViewPager.setCurrentItem(tab.getPosition());
            }
        }
    }

}
