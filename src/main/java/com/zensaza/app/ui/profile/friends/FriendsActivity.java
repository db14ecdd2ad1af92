/*
 * Shows a paged list of a user's friends and opens a friend's profile on tap. The user id and name
 * come from the launching Intent and go to FriendsViewModel as a Bundle. When the view model
 * publishes that Bundle, the activity asks it to load friends. It then observes the
 * initial-loading state, the later-page state and the friend pages. Non-VIP users get a banner ad
 * adapter placed before the friend list in a ConcatAdapter. Swipe to refresh sets refresh, so the
 * full-screen progress stays hidden while the swipe spinner shows.
 */
package com.zensaza.app.ui.profile.friends;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityFriendsBinding;
import com.zensaza.app.models.Friend;
import com.zensaza.app.tools.ads.BannerAdsAdapter;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

public class FriendsActivity extends PresenceActivityA {

    private ActivityFriendsBinding binding;
    private FriendsAdapter adapter;
    private BannerAdsAdapter adsAdapter;
    private ConcatAdapter mConcatAdapter;
    private FriendsViewModel mFriendsViewModel;
    /**
     * True from a swipe until the initial load stops running.
     */
    private boolean refresh = false;
    /**
     * Read once in onCreate, so an account change while the screen is open does not add or remove
     * the ad row.
     */
    private boolean isVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_friends);

        setSupportActionBar(binding.toolbar);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        isVip = App.getInstance().getLoggedUser().getAccount().isVip();

        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.friendsList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Tapping a row opens that friend's profile with their id, name, gender and avatar link.
        adapter = new FriendsAdapter(getApplicationContext(), new FriendsAdapter.FriendClickListener() {
            @Override
            public void onItemClick(View view, Friend friend) {
                Util.StartProfileActivity(null, FriendsActivity.this,
                        friend.getUserId(),
                        friend.getLongName(),
                        friend.getGender(),
                        friend.getAvatar_link());
            }
        });

        if (isVip) {
            // VIP users see only the friend list.
            mConcatAdapter = new ConcatAdapter(adapter);
        } else {
            adsAdapter = new BannerAdsAdapter(this);
            // Ads come first, so the banner appears above the friends.
            mConcatAdapter = new ConcatAdapter(adsAdapter, adapter);
        }

        binding.friendsList.setAdapter(mConcatAdapter);

        mFriendsViewModel = new ViewModelProvider(this).get(FriendsViewModel.class);

        Bundle bundle = new Bundle();
        // When the Intent carries no userId, a fixed default id is used.
        bundle.putInt("userId", getIntent().getIntExtra("userId", 6324));
        bundle.putString("userName", getIntent().getStringExtra("userName"));

        // The view model republishes this Bundle through userIdLiveData, which drives the loading
        // and the title.
        mFriendsViewModel.setUserBundle(bundle);


        mFriendsViewModel.userIdLiveData().observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                int userId = bundle.getInt("userId");
                _loadUserFriendsByPage(userId);
                String userName = bundle.getString("userName");
                setTitle(getString(R.string.friends_of, userName));
            }
        });

    }

    private void _loadUserFriendsByPage(int userid) {

        mFriendsViewModel.loadFriends(userid);

        mFriendsViewModel.getInitialLoadingLiveData().observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // During a swipe refresh the full-screen progress stays hidden and the swipe
                // spinner is used. The flag clears once the initial load stops running.
                if (!networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                    binding.prLayout.setVisibility(View.GONE);
                    binding.swipeContainer.setRefreshing(false);
                    refresh = false;
                } else if (refresh) {
                    binding.prLayout.setVisibility(View.GONE);
                } else {
                    binding.prLayout.setVisibility(View.VISIBLE);
                }
                // A failed first page is also reported in a toast, besides hiding the progress.
                if (networkState.getStatus().equals(NetworkState.Status.FAILED)) {
                    Toast.makeText(getApplicationContext(), networkState.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        mFriendsViewModel.getNetworkStateLiveData().observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // Later-page state goes to the adapter, which shows a footer row for loading or
                // errors.
                adapter.setNetworkState(networkState);
                if (networkState.getStatus().equals(NetworkState.Status.FAILED)) {
                    Toast.makeText(getApplicationContext(), networkState.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mFriendsViewModel.getFriendsLiveData().observe(this, new Observer<PagedList<Friend>>() {
            @Override
            public void onChanged(PagedList<Friend> friends) {
                // Each new PagedList replaces the adapter's list, which the adapter diffs with
                // Friend.DIFF_CALLBACK.
                adapter.submitList(friends);
            }
        });

        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set on every swipe, so the initial-loading observer keeps the
                // full-screen progress hidden while that load runs.
                mFriendsViewModel.swipeRefresh();
                refresh = true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the screen instead of navigating to a parent.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
