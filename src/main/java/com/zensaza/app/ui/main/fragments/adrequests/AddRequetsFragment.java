/*
 * Hosts the friend request list screen. It builds a ConcatAdapter holding the request adapter,
 * preceded by a banner-ad adapter for users who are not VIP, and binds it to the view model's
 * LiveData. The initial-loading stream drives the full-screen progress layout and the swipe
 * spinner, the network stream drives the adapter's footer row, and the paged list is submitted to
 * the adapter. The empty signal appends an empty-list adapter. A swipe removes that adapter and
 * invalidates the data source through the view model, and a flag keeps the full-screen progress
 * hidden during the reload.
 */
package com.zensaza.app.ui.main.fragments.adrequests;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentNotificationBinding;
import com.zensaza.app.models.FriendsRequestNotification;
import com.zensaza.app.tools.ads.BannerAdsAdapter;
import com.zensaza.app.tools.viewer.EmptyListAdapter;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.settings.SettingsActivity;
import com.zensaza.app.utils.DividerItemDecorator;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class AddRequetsFragment extends BaseFragment implements AddRequestsAdapter.AdRequestsClickListener {

    private FragmentNotificationBinding binding;
    private AddRequestViewModel mViewModel;
    private ConcatAdapter mConcatAdapter;
    private AddRequestsAdapter adapter;
    private BannerAdsAdapter adsAdapter;
    private EmptyListAdapter eAdapter;
    /**
     * Read once per view creation, and it decides whether the ads adapter is added.
     */
    private boolean isVip;
    /**
     * Set to true by a swipe and cleared once the initial load stops running.
     */
    private boolean refresh=false;

    public static AddRequetsFragment newInstance() {
        return new AddRequetsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
        binding.setLifecycleOwner(getmActivity());
        return (binding.getRoot());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isVip = App.getInstance().getLoggedUser().getAccount().isVip();

        adapter = new AddRequestsAdapter(getmActivity(), this);
        if (isVip) {
            // Adapter order sets row order, so ads come first and requests follow.
            mConcatAdapter = new ConcatAdapter(adapter);
        } else {
            adsAdapter = new BannerAdsAdapter(getmActivity());
            mConcatAdapter = new ConcatAdapter(adsAdapter, adapter);
        }

        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.recycler_horizontal_divider));
        binding.notificationsList.addItemDecoration(itemDecorator);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getmActivity());
        binding.notificationsList.setLayoutManager(mLayoutManager);
        binding.notificationsList.setAdapter(mConcatAdapter);

        // Created once, but added to mConcatAdapter only when the data source reports no results.
        eAdapter = new EmptyListAdapter(getString(R.string.empty_ads_requests_list));

        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removing it first keeps the empty message from staying next to new results;
                // removeAdapter does nothing if the adapter was never added.
                mConcatAdapter.removeAdapter(eAdapter);
                mViewModel.swipeRefresh();
                refresh = true;
            }
        });

        // The view model is scoped to the activity and outlives this view. loadAdRequests still
        // runs on every onViewCreated and replaces the factory and every LiveData before they are
        // observed.
        mViewModel = new ViewModelProvider(requireActivity()).get(AddRequestViewModel.class);
        mViewModel.loadAdRequests();
        mViewModel.getInitialLoading().observe(getViewLifecycleOwner(), networkState -> {
            // During a swipe refresh the swipe spinner stands in for the full-screen progress
            // layout. The flag is cleared once the load is no longer running.
            if(!networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                binding.prLayout.setVisibility(View.GONE);
                binding.swipeContainer.setRefreshing(false);
                refresh=false;
            } else if (!refresh) binding.prLayout.setVisibility(View.VISIBLE);

            if(networkState.getStatus().equals(NetworkState.Status.FAILED))
                Toast.makeText(getmActivity(), networkState.getMsg(), Toast.LENGTH_SHORT).show();
        });
        // Adds, updates or removes the footer row as later pages load.
        mViewModel.getNetworkState().observe(getViewLifecycleOwner(), adapter::setNetworkState);
        mViewModel.getAdRequestsLiveData().observe(getViewLifecycleOwner(), adapter::submitList);
        // The data source posts only true, and only for an empty first page.
        mViewModel.getEmptyResults().observe(getViewLifecycleOwner(), isEmpty -> {
            if (isEmpty) {
                mConcatAdapter.addAdapter(eAdapter);
                mConcatAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View v, FriendsRequestNotification adRequest) {
        // Opens the requesting user's profile using the user data already held in the
        // notification.
        Util.StartProfileActivity(null, getmActivity(), adRequest.getUser().getUserId(), adRequest.getUser().getLongName(), adRequest.getUser().getGender(), adRequest.getUser().getAvatar_link());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.default_menu, menu);
        MenuItem item=menu.findItem(R.id.settings);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(getmActivity(), SettingsActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses a SettingsActivity already in the task
                // and clears the activities above it, instead of stacking a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                // Returning false leaves the item unconsumed, so normal menu handling still runs
                // after settings is started.
                return false;
            }
        });
    }

}
