/*
 * Shows the logged-in user's favorites list and connects it to an activity-scoped
 * FavoritesViewModel. onViewCreated builds a ConcatAdapter, with a banner ads adapter ahead of the
 * list for non-VIP users, then starts loading and observes four LiveData. The first-page state
 * drives the full-screen progress layout, the swipe indicator and error toasts. The later-page
 * state goes to the adapter footer, each PagedList is submitted to the adapter, and an
 * empty-result event appends the empty-list adapter. The refresh flag, set by swipe-to-refresh,
 * keeps the full-screen progress hidden during a reload.
 */
package com.zensaza.app.ui.main.fragments.favorites;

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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentFavoritesBinding;
import com.zensaza.app.models.UserLikes;
import com.zensaza.app.tools.ads.BannerAdsAdapter;
import com.zensaza.app.tools.viewer.EmptyListAdapter;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.settings.SettingsActivity;
import com.zensaza.app.utils.DividerItemDecorator;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class FavoritesFragment extends BaseFragment implements FavoritesAdapter.FavoritesClickListener {

    private FavoritesViewModel mViewModel;

    private FragmentFavoritesBinding binding;
    private FavoritesAdapter adapter;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    /**
     * refresh is true from a swipe until the next first-page state that is not RUNNING.
     */
    private boolean refresh = false, isVip;
    private EmptyListAdapter eAdapter;
    private ConcatAdapter concatAdapter;
    private BannerAdsAdapter adsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorites, container, false);
        binding.setLifecycleOwner(getmActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // VIP status is read once each time the view is created, so the choice of whether ads are
        // shown only changes when the view is rebuilt.
        isVip = App.getInstance().getLoggedUser().getAccount().isVip();

        // The progress layout is visible from the start, before the first state arrives.
        binding.prLayout.setVisibility(View.VISIBLE);
        DividerItemDecorator divider = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.recycler_horizontal_divider));
        binding.favoritesList.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getmActivity());
        binding.favoritesList.setLayoutManager(linearLayoutManager);

        // Created up front but added to the list only when an empty-result event arrives.
        eAdapter = new EmptyListAdapter(getString(R.string.empty_favorites_list));
        adapter = new FavoritesAdapter(getmActivity(), this);

        if (isVip) {
            concatAdapter = new ConcatAdapter(adapter);
        } else {
            adsAdapter = new BannerAdsAdapter(getmActivity());
            // The ads adapter comes first, so banners appear above the favorites rows.
            concatAdapter = new ConcatAdapter(adsAdapter,adapter);
        }

        binding.favoritesList.setAdapter(concatAdapter);

        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removes any empty-list row before reloading; if it was not added, nothing
                // changes.
                concatAdapter.removeAdapter(eAdapter);
                mViewModel.swipeRefresh();
                // The new state is delivered via postValue on the main thread after this callback
                // returns, so the flag is already set when the observer sees it.
                refresh = true;
            }
        });

        //init viewModel
        mViewModel = new ViewModelProvider(requireActivity()).get(FavoritesViewModel.class);
        // Must run before the getters below, because it creates the LiveData they return; each new
        // view replaces the old streams.
        mViewModel.loadLikesUsers();

        mViewModel.getInitialLoading().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {

                // During a swipe refresh the swipe indicator already shows progress, so the
                // full-screen layout stays hidden; any other status ends both kinds of loading.
                if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                    if (!refresh) binding.prLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.prLayout.setVisibility(View.GONE);
                    binding.swipeContainer.setRefreshing(false);
                    refresh = false;
                }
                // A FAILED state also shows its message as a toast, in addition to hiding the
                // progress.
                if (networkState.getStatus().equals(NetworkState.Status.FAILED)) {
                    Toast.makeText(getmActivity(), networkState.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mViewModel.getNetworkState().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // Later-page states only change the footer row of the favorites adapter.
                adapter.setNetworkState(networkState);
            }
        });

        mViewModel.getUsersLiveData().observe(getViewLifecycleOwner(), new Observer<PagedList<UserLikes>>() {
            @Override
            public void onChanged(PagedList<UserLikes> users) {
                // Each new PagedList, for example after a refresh, is diffed against the current
                // one.
                adapter.submitList(users);
            }
        });

        mViewModel.getEmptyResults().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean empty) {
                // The Boolean value is ignored; any event appends the empty-list row after the
                // favorites.
                concatAdapter.addAdapter(eAdapter);
                concatAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.default_menu, menu);
        menu.findItem(R.id.settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(getmActivity(), SettingsActivity.class);
                // Brings an existing settings activity to the top and clears activities above it,
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Returning false leaves the click unconsumed, so further menu handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(View view, UserLikes userLikes) {
        Util.StartProfileActivity(null, getmActivity(), userLikes.getUser().getUserId(), userLikes.getUser().getLongName(), userLikes.getUser().getGender(), userLikes.getUser().getAvatar_link());
    }
}
