/*
 * Shows the logged-in user's notifications as a paged list with pull-to-refresh. The list also has
 * an empty-list row and, for non-VIP accounts, a banner-ad row above it. onViewCreated joins the
 * row adapters in a ConcatAdapter, takes the NotificationsViewModel scoped to the host activity,
 * starts a load and observes five streams: initial loading, per-page network state, the paged
 * list, read-marking results and empty results. Tapping an item stores it in curNotification, asks
 * for it to be marked read if it is unread, and runs its own click handling; a successful read
 * result then sets that stored item's read flag.
 */
package com.zensaza.app.ui.main.fragments.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.zensaza.app.databinding.FragmentNotificationBinding;
import com.zensaza.app.models.notifications.Notification;
import com.zensaza.app.models.notifications.NotificationsClickListener;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.tools.ads.BannerAdsAdapter;
import com.zensaza.app.tools.viewer.EmptyListAdapter;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.main.MainActivity;
import com.zensaza.app.ui.settings.SettingsActivity;
import com.zensaza.app.utils.DividerItemDecorator;
import com.zensaza.app.utils.NetworkState;

public class NotificationsFragment extends BaseFragment implements NotificationsAdapter.NotificationsClickListener {

    private FragmentNotificationBinding binding;
    private NotificationsViewModel mViewModel;
    private NotificationsAdapter adapter;
    private ConcatAdapter concatAdapter;
    private EmptyListAdapter eAdapter;
    private BannerAdsAdapter adsAdapter;
    /**
     * The last tapped notification, which the read-result observer marks as read. If a second tap
     * comes before the first result arrives, that result marks the second item.
     */
    private Notification curNotification;
    private boolean isVip;
    /**
     * Set by a swipe and cleared by the next initial-loading state that is not RUNNING. It keeps
     * the full-screen progress hidden while the swipe spinner is already showing.
     */
    private boolean refresh = false;
    private NotificationsClickListener mNotificationsListener;
    public NotificationsFragment() {
    }
    /**
     * The listener is handed to each notification's own click handling; a fragment the system
     * rebuilt with the no-argument constructor takes the main screen's at attach.
     */
    public NotificationsFragment(NotificationsClickListener listener) {
        mNotificationsListener = listener;
    }

    public static NotificationsFragment newInstance(NotificationsClickListener listener) {
        return new NotificationsFragment(  listener );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the system rebuilds this fragment with the no-argument constructor, the listener is
        // null, so it is copied from the fragment that MainActivity reports. The cast throws
        // ClassCastException if the host is any other activity.
        if (mNotificationsListener == null)
            mNotificationsListener = ((MainActivity) context).getNotificationsFragment().mNotificationsListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the settings item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
        // Binding expressions follow the activity's lifecycle, not this fragment's view lifecycle.
        binding.setLifecycleOwner(getmActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read each time the view is created, and it decides whether the ad adapter exists. A
        // logged user with an account must already be present.
        isVip = App.getInstance().getLoggedUser().getAccount().isVip();

        DividerItemDecorator decorator = new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.recycler_horizontal_divider));
        binding.notificationsList.addItemDecoration(decorator);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getmActivity());
        binding.notificationsList.setLayoutManager(gridLayoutManager);

        eAdapter = new EmptyListAdapter(getString(R.string.empty_notifications_list));
        adapter = new NotificationsAdapter(getmActivity(), this);

        // Adapters show in the order given, so for non-VIP accounts the banner sits above the
        // notifications. The empty-list adapter is not added here; only the empty-results observer
        // adds it.
        if (isVip) concatAdapter = new ConcatAdapter(adapter);
        else {
            adsAdapter = new BannerAdsAdapter(getmActivity());
            concatAdapter = new ConcatAdapter(adsAdapter, adapter);
        }

        binding.notificationsList.setAdapter(concatAdapter);

        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removes the empty row before reloading so it does not stay under fresh data. If
                // the reload is empty too, the empty-results observer adds it back.
                concatAdapter.removeAdapter(eAdapter);
                mViewModel.swipeRefresh();
                refresh = true;
            }
        });

        // The view model is scoped to the activity, so it outlives this view. loadNotifications
        // replaces its streams, and their getters return null until it has run, so it must come
        // before the observe calls below.
        mViewModel = new ViewModelProvider(requireActivity()).get(NotificationsViewModel.class);
        mViewModel.loadNotifications();

        mViewModel.getInitialLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // Only a non-swipe RUNNING state shows the full-screen progress; a state other than
                // RUNNING hides both indicators and ends the swipe.
                if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                    if (!refresh) binding.prLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.prLayout.setVisibility(View.GONE);
                    binding.swipeContainer.setRefreshing(false);
                    refresh = false;
                }

                // FAILED is not RUNNING, so the branch above has already hidden both spinners
                // before the toast shows the message.
                if (networkState.getStatus().equals(NetworkState.Status.FAILED)) {
                    Toast.makeText(getmActivity(), networkState.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mViewModel.getNetworkStateLiveData().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                // Page-load states after the first page go to the list adapter, not to the
                // full-screen progress.
                adapter.setNetworkState(networkState);
            }
        });

        mViewModel.getNotificationsLiveData().observe(getViewLifecycleOwner(), new Observer<PagedList<Notification>>() {
            @Override
            public void onChanged(PagedList<Notification> notifications) {
                adapter.submitList(notifications);
            }
        });

        mViewModel.getReadNotificationLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                // A result that arrives before any tap is ignored. Every row is redrawn because
                // the tapped item's position is not kept.
                if (apiResult.isOk() && curNotification != null) {
                    curNotification.setRead(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mViewModel.getEmptyResults().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Every emission, whatever its Boolean value, adds the empty-list row after the
                // other adapters.
                concatAdapter.addAdapter(eAdapter);
                concatAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onItemClick(View view, Notification notification) {
        // Stored before the read request so the result observer can find it.
        curNotification = notification;
        if (!notification.isRead()) {
            mViewModel.readNotification(notification.getId());
        }

        // Runs at once for read and unread items alike, without waiting for the read result.
        notification.onNotificationClick(getmActivity(), mNotificationsListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.default_menu, menu);

        menu.findItem(R.id.settings).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(getmActivity(), SettingsActivity.class);
                // If SettingsActivity is already in the task, the activities above it are cleared
                // and the existing instance receives the intent instead of a new one being
                // created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Returning false lets the click continue through normal menu handling.
                return false;
            }
        });
    }
}
