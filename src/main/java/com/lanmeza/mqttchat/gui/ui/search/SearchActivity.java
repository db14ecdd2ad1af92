/*
 * Lets the user pick a person to chat with in one of two modes. In CONTACTS mode the logged-in
 * user's contacts are filtered in memory into listUsers, the same list FilterUsersAdapter reads;
 * in USERS mode UsersViewModel loads paged results that UsersAdapter shows, with loading and error
 * states observed as LiveData. Either adapter sits in a ConcatAdapter, after a banner ad adapter
 * when an ad exists for that location. Picking a user returns its fields in a result Intent and
 * finishes; the mode survives recreation through the saved state.
 */
package com.lanmeza.mqttchat.gui.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ui.databinding.UsersListBinding;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.ads.AdsManager;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.gui.models.NetworkState;
import com.lanmeza.mqttchat.gui.ui.ads.BannerAdAdapter;
import com.lanmeza.mqttchat.gui.ui.fragments.users.UsersAdapter;
import com.lanmeza.mqttchat.gui.ui.fragments.users.UsersViewModel;
import com.lanmeza.mqttchat.mqttchat.gui.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements FilterUsersAdapter.FilterUserClickListener,
        UsersAdapter.UserClickListener {


    /**
     * Chooses between filtering local contacts and a paged search over all users.
     */
    public enum searchType {
        CONTACTS,
        USERS
    }

    public UsersViewModel mViewModel;

    public UsersAdapter usersAdapter;
    public ConcatAdapter concatAdapter;
    public BannerAdAdapter adAdapter;
    /**
     * Keeps the initial-loading observer from showing the progress layout while true; that
     * observer sets it back to false on any non-running state.
     */
    public boolean refresh = false;
    public searchType mSearchType;
    public String term;

    public List<User> listUsers;
    public FilterUsersAdapter filterAdapter;

    public UsersListBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.mqttchat_activity_search);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // On first launch the mode comes from the "searchType" extra; without it, CONTACTS when
        // isUseFriends is on and USERS otherwise.
        if (savedInstanceState == null) {
            mSearchType = (searchType) getIntent().getSerializableExtra("searchType");
            if (mSearchType == null) {
                mSearchType = (MqttChatA.getInstance().isUseFriends()) ? searchType.CONTACTS : searchType.USERS;
            }
        } else {
            String txt = savedInstanceState.getString("searchType");
            // Restores the name saved in onSaveInstanceState; any value other than CONTACTS
            // becomes USERS.
            mSearchType = (txt.equals(searchType.CONTACTS.toString())) ? searchType.CONTACTS : searchType.USERS;
        }
        // The term starts empty even after recreation, so a restored screen first lists all
        // contacts or runs an unfiltered load.
        term = "";
        binding.usersList.setLayoutManager(new LinearLayoutManager(this));

        if (mSearchType == searchType.CONTACTS) {
            setTitle(R.string.mqttchat_action_search_contacts);
            // The list is made before the adapter, which keeps this same instance; filtering later
            // clears and refills it in place, never reassigning it, so the adapter stays bound.
            listUsers = new ArrayList<>();
            getUsersFromContacts();
            filterAdapter = new FilterUsersAdapter(this, this, listUsers);

            // The ad adapter comes first in the ConcatAdapter, so the banner sits above the
            // results.
            if (MqttChatA.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.SEARCH_CONTACTS)) {
                adAdapter = new BannerAdAdapter(this, AdsManager.AdLocation.SEARCH_CONTACTS);
                concatAdapter = new ConcatAdapter(adAdapter, filterAdapter);
            } else {
                concatAdapter = new ConcatAdapter(filterAdapter);
            }

            binding.usersList.setAdapter(concatAdapter);

        } else {
            setTitle(R.string.mqttchat_action_search_users);
            usersAdapter = new UsersAdapter(this, this);
            if (MqttChatA.getInstance().getAdsManager().LocationAdExist(AdsManager.AdLocation.SEARCH_USERS)) {
                adAdapter = new BannerAdAdapter(this, AdsManager.AdLocation.SEARCH_USERS);
                concatAdapter = new ConcatAdapter(adAdapter, usersAdapter);
            } else {
                concatAdapter = new ConcatAdapter(usersAdapter);
            }
            binding.usersList.setAdapter(concatAdapter);

            // The view model is scoped to this activity and starts loading at once with the empty
            // term.
            mViewModel = new ViewModelProvider(this).get(UsersViewModel.class);
            mViewModel.loadUsers(term, false, true, true);


            mViewModel.initialLoading.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    NetworkState networkState = (NetworkState) o;

                    // The progress layout shows only while the first load is running and no
                    // refresh is flagged; any other state hides it.
                    if ((refresh == false) && (networkState.status.equals(NetworkState.Status.RUNNING))) {
                        binding.prLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.prLayout.setVisibility(View.GONE);
                        refresh = false;
                    }
                    if (networkState.status.equals(NetworkState.Status.FAILED)) {
                        Toast.makeText(getApplicationContext(), networkState.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });


            mViewModel.networkState.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    NetworkState networkState = (NetworkState) o;
                    // Later page loads only update the adapter's state; failures also show the
                    // message as a toast.
                    usersAdapter.setNetworkState(networkState);

                    if (networkState.status.equals(NetworkState.Status.FAILED)) {
                        Toast.makeText(getApplicationContext(), networkState.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });


            mViewModel.usersLiveData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    PagedList<User> users = (PagedList<User>) o;
                    // Each new paged list replaces the adapter's contents.
                    usersAdapter.submitList(users);
                }
            });

        }


    }


    /**
     * Appends every contact's user without clearing; callers clear listUsers first, or, in
     * onCreate, start from a new empty list.
     */
    public final void getUsersFromContacts() {
        if (MqttChatA.getInstance().getLoggedUser().getContacts().size() > 0) {
            for (Contact c : MqttChatA.getInstance().getLoggedUser().getContacts()) {
                listUsers.add(c.getUser());
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clears focus so the SearchView gives up input after submit.
                searchView.clearFocus();
                term = query;

                if (mSearchType == searchType.CONTACTS) {
                    // Matching is a case-insensitive substring test on name or surname: term "An"
                    // matches name "Joanna" since "joanna" contains "an"; an empty term brings
                    // back every contact.
                    listUsers.clear();
                    if (term.length() > 0) {
                        if (MqttChatA.getInstance().getLoggedUser().getContacts().size() > 0) {
                            for (Contact c : MqttChatA.getInstance().getLoggedUser().getContacts()) {
                                if (c.getUser().getName().toLowerCase().contains(term.toLowerCase()) || c.getUser().getSurName().toLowerCase().contains(term.toLowerCase())) {
                                    listUsers.add(c.getUser());
                                }
                            }
                        }
                    } else {
                        getUsersFromContacts();
                    }
                    filterAdapter.notifyDataSetChanged();
                    binding.usersList.smoothScrollToPosition(0);
                } else {
                    // In USERS mode the remote search runs only on submit; typing alone does not
                    // query.
                    mViewModel.refreshSearch(term, false, true, true);
                    binding.usersList.smoothScrollToPosition(0);
                }

                // Returning false lets the SearchView run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // In CONTACTS mode the list is filtered on each keystroke with the same rule as
                // submit; in USERS mode only term is updated.
                term = newText;
                if (mSearchType == searchType.CONTACTS) {
                    if (term.length() > 0) {
                        listUsers.clear();
                        if (MqttChatA.getInstance().getLoggedUser().getContacts().size() > 0) {
                            for (Contact c : MqttChatA.getInstance().getLoggedUser().getContacts()) {
                                if (c.getUser().getName().toLowerCase().contains(term.toLowerCase()) || c.getUser().getSurName().toLowerCase().contains(term.toLowerCase())) {
                                    listUsers.add(c.getUser());
                                }
                            }
                        }
                    } else {
                        listUsers.clear();
                        getUsersFromContacts();
                    }
                    filterAdapter.notifyDataSetChanged();
                    binding.usersList.smoothScrollToPosition(0);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    // Show/hide the soft keyboard
    public void showKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Takes the view's window token, so the view must be attached to a window.
     */
    public void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View v, User user) {
        // The picked user goes back to the caller as "data-user-*" extras, not as an object.
        Intent intent = new Intent();

        intent.putExtra("data-user-id", user.getUserId());
        intent.putExtra("data-user-name", user.getName());
        intent.putExtra("data-user-surname", user.getSurName());
        intent.putExtra("data-user-gender", user.getGender());
        intent.putExtra("data-user-link", user.getAvatarLink());
        intent.putExtra("data-user-status", user.getStatus());

        // The result is set before finish so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode is saved as its enum name, which onCreate reads back when savedInstanceState is
        // present.
        outState.putString("searchType", mSearchType.toString());
    }
}
