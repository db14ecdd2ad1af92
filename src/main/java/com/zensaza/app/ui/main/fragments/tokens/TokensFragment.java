/*
 * Shows the user's token balance as the collapsing toolbar title, with the paged history of token
 * operations below it. It offers pull to refresh, a buy button, and menu entries for buying or
 * earning tokens. onViewCreated builds the list adapter, with banner ads ahead of it for non-VIP
 * users. It then gets the activity-scoped view model, whose loadTokensOpsHistory must run before
 * its LiveData getters are observed. First-page status drives a shimmer and error toasts,
 * later-page status goes to the adapter's trailing row, and each balance event redraws the title
 * from the stored balance.
 */
package com.zensaza.app.ui.main.fragments.tokens;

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
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentTokensBinding;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.network.ApiBalanceResponse;
import com.zensaza.app.tools.ads.BannerAdsAdapter;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.dialogs.share.InviteFriends;
import com.zensaza.app.ui.pay.PayActivity;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class TokensFragment extends BaseFragment implements TokensAdapter.TokensOpClickListener {

    private FragmentTokensBinding binding;
    private TokensViewModel viewModel;
    private TokensAdapter adapter;
    private ConcatAdapter concatAdapter;
    private BannerAdsAdapter adsAdapter;
    /**
     * This is read once when the view is created, so a change in VIP status is only picked up when
     * the view is rebuilt.
     */
    private boolean isVip;

    public static TokensFragment newInstance() {
        return new TokensFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tokens, container, false);
        binding.setLifecycleOwner(getmActivity());
        // This is needed for onCreateOptionsMenu to be called and add the tokens menu.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isVip = App.getInstance().getLoggedUser().getAccount().isVip();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getmActivity());
        binding.tokensHistory.setLayoutManager(layoutManager);
        adapter = new TokensAdapter(getmActivity(), this);

        // Non-VIP users get the banner ads adapter placed before the history, so ads come first in
        // the list; VIP users see only the history.
        if (isVip) {
            concatAdapter = new ConcatAdapter(adapter);
        } else {
            adsAdapter = new BannerAdsAdapter(getmActivity());
            concatAdapter = new ConcatAdapter(adsAdapter, adapter);
        }
        binding.tokensHistory.setAdapter(concatAdapter);

        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the stored balance at once and asks the server for the current one, then
                // invalidates the current source so a new first page loads from key 0.
                refreshBalance();
                viewModel.getBalance();
                viewModel.swipeRefresh();
            }
        });

        binding.floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                startActivity(intent);
            }
        });

        // This shows the stored balance right away, before the server answer arrives.
        refreshBalance();

        // The view model is scoped to the activity, so it outlives this view. loadTokensOpsHistory
        // still builds a new factory and paged LiveData each time the view is created, and the
        // observers below attach to those.
        viewModel = new ViewModelProvider(requireActivity()).get(TokensViewModel.class);
        viewModel.getBalance();
        viewModel.loadTokensOpsHistory();

        viewModel.getInitialLoading().observe(getViewLifecycleOwner(),
                new Observer<NetworkState>() {
                    @Override
                    public void onChanged(NetworkState networkState) {
                        // The shimmer runs only while the status is RUNNING.
                        if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                            binding.shimmerView.setVisibility(View.VISIBLE);
                            binding.shimmerView.startShimmer();
                        } else {
                            binding.shimmerView.setVisibility(View.GONE);
                            binding.shimmerView.stopShimmer();
                        }

                        // Every first-page status change ends the pull-to-refresh spinner, since a
                        // refresh leads to a new first-page load.
                        binding.swipeContainer.setRefreshing(false);
                        // Only failures show a toast, carrying the server's message.
                        if (networkState.getStatus().equals(NetworkState.Status.FAILED)) {
                            Toast.makeText(getmActivity(), networkState.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        viewModel.getNetworkState().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // Later-page status goes to the adapter, which adds, updates or removes its
                // trailing row.
                adapter.setNetworkState(networkState);
            }
        });

        viewModel.getTokensOpsLiveData().observe(getViewLifecycleOwner(), new Observer<PagedList<TokenOp>>() {
            @Override
            public void onChanged(PagedList<TokenOp> tokensOps) {
                // Each refresh produces a new PagedList, and submitList diffs it against the shown
                // one using TokenOp.DIFF_CALLBACK.
                adapter.submitList(tokensOps);
            }
        });

        viewModel.getBalanceLiveData().observe(getViewLifecycleOwner(), new Observer<ApiBalanceResponse>() {
            @Override
            public void onChanged(ApiBalanceResponse apiBalanceResponse) {
                // The payload is ignored. DataSource has already stored a successful balance on
                // the logged user, so redrawing from it shows the new value, while a failed
                // response leaves the title unchanged.
                refreshBalance();
            }
        });

    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tokens_menu, menu);

        // Buy tokens opens the same payment screen as the floating button.
        menu.findItem(R.id.buy_tokens).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(getActivity(), PayActivity.class);
                startActivity(intent);
                return false;
            }
        });

        menu.findItem(R.id.earn_token).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                InviteFriends friends = new InviteFriends(getmActivity());
                friends.show();
                return false;
            }
        });


    }

    /**
     * This reads the locally stored balance, not a server response, and formats it with
     * Util.getRoughNumber.
     */
    private void refreshBalance() {
        binding.collapsingToolbar.setTitle(Util.getRoughNumber(
                App.getInstance().getLoggedUser().getBalance()));
    }

    @Override
    public void onItemClick(View v, TokenOp op) {
        // Only operations tied to a real user (id above 0) open a profile; rows shown with the
        // logo do nothing.
        if (op.getUser().getUserId() > 0)
            Util.StartProfileActivity(null, getmActivity(), op.getUser().getUserId(),
                    op.getUser().getLongName(),
                    op.getUser().getGender(),
                    op.getUser().getAvatar_link());
    }
}
