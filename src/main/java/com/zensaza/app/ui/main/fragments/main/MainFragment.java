/*
 * Shows searched users in a two-column grid under a horizontal top-bar strip and, for non-VIP
 * accounts, a native ad row, all chained into one ConcatAdapter. Paged users, top-bar users and
 * loading states come from an activity-scoped MainFragmentViewModel whose LiveData the view
 * observes. Filter results, top-bar results, country or gender changes and the swipe gesture all
 * call swipeRefresh on that view model. A user click stores the index and the source list in the
 * static fields currentPosition and top, then opens UsersSliderActivity with a shared-element
 * transition. onActivityReenter reads those fields back to scroll to the matching item and remap
 * the shared element on return.
 */
package com.zensaza.app.ui.main.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.app.listeners.ChatiListenerA;
import com.zensaza.app.databinding.FragmentMainBinding;
import com.zensaza.app.models.User;
import com.zensaza.app.network.ApiTopbarUsersResponse;
import com.zensaza.app.tools.ads.NativeAdsAdapter;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.filter.FilterActivity;
import com.zensaza.app.ui.slider.UsersSliderActivity;
import com.zensaza.app.ui.topbar.TopBarActivity;
import com.zensaza.app.utils.NetworkState;

import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the top-bar button adapter, the top-bar items adapter and the
 * users grid adapter.
 */
public class MainFragment extends BaseFragment implements TopBarButtonAdapter.ItemClickListener,
        TopBarItemsAdapter.ItemClickListener, MainFragmentAdapter.ItemClickListener {

    /**
     * View types returned by MainFragmentAdapter.getItemViewType; the span lookup checks for
     * TYPE_PROGRESS so the loading footer takes the full row.
     */
    public static final int TYPE_PROGRESS = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Index of the last clicked user within its own list, the main list or the top list. It is
     * static and set by the click handlers, then read by absPosition and topAbsPosition.
     */
    public static int currentPosition;

    private MainFragmentViewModel mMainFragmentViewModel;
    private FragmentMainBinding binding;
    private GridLayoutManager mLayoutManager;
    private NativeAdsAdapter nativeAdsAdapter;
    private ConcatAdapter mConcatAdapter, mTopBarConcatAdapter;
    private TopBarButtonAdapter mTopBarButtonAdapter;
    private TopBarItemsAdapter mTopBarItemsAdapter;
    private TopBarViewAdapter mTopBarViewAdapter;
    private MainFragmentAdapter adapter;
    /**
     * isVip decides whether the ad row exists and so shifts every grid position by one. refresh is
     * true between a swipe and the end of that load.
     */
    private boolean isVip, refresh = false;
    private TopBarClickListener listener;
    private ChatiListenerA chatiListener;
    /**
     * Records which list was clicked last: 0 for the main grid, 1 for the top bar. It picks the
     * branch in onActivityReenter.
     */
    public static int top;
    private ActivityResultLauncher filterActivityLauncher, addTopBarActivityLauncher;

    /**
     * The listener can only be set through this path; the no-argument constructor leaves it null,
     * which onTBIItemClick checks before use.
     */
    public static MainFragment newInstance(TopBarClickListener listener) {
        return new MainFragment(listener);
    }

    public MainFragment() {
    }

    public MainFragment(TopBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Registered here and removed in onDestroy, so it lives as long as the fragment instance.
        // Only the "country" regional setting triggers a reload, while any gender change does.
        App.getInstance().addChatiListener(chatiListener = new ChatiListenerA() {
            @Override
            public void onRegionalSettingsChanged(String settingsName) {
                if (settingsName.equals("country"))
                    mMainFragmentViewModel.swipeRefresh();
            }

            @Override
            public void onProfileGenderChanged(int gender) {
                mMainFragmentViewModel.swipeRefresh();
            }
        });

        // Both launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment is started.
        filterActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK)
                            mMainFragmentViewModel.swipeRefresh();
                    }
                });

        addTopBarActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // If the user now has a top-bar entry, the "add" button adapter is
                            // dropped. After that, topAbsPosition applies no offset for it.
                            if(App.getInstance().getLoggedUser().isTopBar())
                                mTopBarConcatAdapter.removeAdapter(mTopBarButtonAdapter);
                            mMainFragmentViewModel.swipeRefresh();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        App.getInstance().removeChatiListener(chatiListener);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        binding.setLifecycleOwner(getmActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Read on each view creation; the adapter chain and span offsets below depend on this
        // value.
        isVip = App.getInstance().getLoggedUser().getAccount().isVip();
        mTopBarButtonAdapter = new TopBarButtonAdapter(getmActivity(), this);
        mTopBarItemsAdapter = new TopBarItemsAdapter(getmActivity(), this);
        mTopBarConcatAdapter = new ConcatAdapter(mTopBarButtonAdapter, mTopBarItemsAdapter);
        // The button that opens TopBarActivity is hidden when the logged user is already on the
        // top bar.
        if(App.getInstance().getLoggedUser().isTopBar())
            mTopBarConcatAdapter.removeAdapter(mTopBarButtonAdapter);
        mTopBarViewAdapter = new TopBarViewAdapter(getmActivity(), mTopBarConcatAdapter);
        adapter = new MainFragmentAdapter(getmActivity(), this);
        // The adapter order is fixed: top bar, then ads for non-VIP accounts, then users.
        // getSpanSize and absPosition both hard-code these offsets.
        if (isVip) {
            mConcatAdapter = new ConcatAdapter(mTopBarViewAdapter, adapter);
        } else {
            nativeAdsAdapter = new NativeAdsAdapter(getmActivity());
            mConcatAdapter = new ConcatAdapter(mTopBarViewAdapter, nativeAdsAdapter, adapter);
        }
        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        binding.prLayout.setVisibility(View.VISIBLE);
        mLayoutManager = new GridLayoutManager(getmActivity(), 2);
        // The argument is a position in the concatenated adapter. The top-bar view, and the ad row
        // for non-VIP, take both columns, and so does the loading footer. Each user cell takes one
        // column, giving two per row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int viewType) {
                // Example for a non-VIP account: positions 0 and 1 span 2. Position 5 maps to
                // users index 3, which is a TYPE_ITEM cell and spans 1.
                if (viewType <= (isVip ? 0 : 1))
                    return 2;
                else if (adapter.getItemViewType(viewType - (isVip ? 1 : 2)) == TYPE_PROGRESS)
                    return 2;
                else
                    return 1;
            }
        });

        binding.usersRecycleView.setLayoutManager(mLayoutManager);
        binding.usersRecycleView.setAdapter(mConcatAdapter);

        binding.prLayout.setVisibility(View.VISIBLE);


        // Scoped to the activity, so the same view model outlives this fragment's view.
        // searchUsers starts the paged user load.
        mMainFragmentViewModel = new ViewModelProvider(requireActivity()).get(MainFragmentViewModel.class);
        mMainFragmentViewModel.searchUsers();

        mMainFragmentViewModel.getTopbarUsers().observe(getViewLifecycleOwner(), new Observer<ApiTopbarUsersResponse>() {
            @Override
            public void onChanged(@Nullable ApiTopbarUsersResponse response) {
                // A successful response replaces the top-bar list; a failed one empties the
                // current list so no stale entries remain.
                if (response.getOk()) {
                    mTopBarItemsAdapter.setTopBarUsersList(response.getUsers());
                    mTopBarItemsAdapter.notifyDataSetChanged();

                } else {
                    mTopBarItemsAdapter.getTopBarUsersList().clear();
                    mTopBarItemsAdapter.notifyDataSetChanged();
                }

            }
        });

        mMainFragmentViewModel.getInitialLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                // While the first page loads, the full-screen progress shows only if the load did
                // not come from a swipe, which has its own spinner. Any other status hides both
                // indicators and ends the swipe state.
                if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                    if (!refresh) binding.prLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.prLayout.setVisibility(View.GONE);
                    binding.swipeContainer.setRefreshing(false);
                    refresh = false;
                }
                if (networkState.getStatus().equals(NetworkState.Status.FAILED))
                    ;
            }
        });
        mMainFragmentViewModel.getNetworkStateLiveData().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {

                // This lets the adapter add, update or remove its footer row for loading and error
                // states of the later pages.
                adapter.setNetworkState(networkState);
            }
        });
        mMainFragmentViewModel.getUsersLiveData().observe(getViewLifecycleOwner(), new Observer<PagedList<User>>() {
            @Override
            public void onChanged(PagedList<User> users) {
                // submitList diffs against the previous list using User.DIFF_CALLBACK.
                adapter.submitList(users);
            }
        });

        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMainFragmentViewModel.swipeRefresh();
                // Marks the coming reload as swipe-driven so the RUNNING observer above skips the
                // full-screen progress.
                refresh = true;
            }
        });

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.users_filter, menu);

        // The filter item uses a custom action view, so its clicks must be handled on that view
        // rather than through onOptionsItemSelected.
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        View actionView = MenuItemCompat.getActionView(filterItem);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getmActivity(), FilterActivity.class);
                filterActivityLauncher.launch(intent);
            }
        });
    }

    @Override
    public void onMFAItemClick(View view, int position) {
        // The position is local to MainFragmentAdapter and indexes SearchManager's user list,
        // which the data source fills in the same order. The transition name is the user id,
        // matching the avatar's transition name set in bindTo.
        top = 0;
        currentPosition = position;
        User user = App.getInstance().getSearchManager().getListUsers().get(position);
        Intent intent = new Intent(getmActivity(), UsersSliderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("start_item_position", position);
        intent.putExtra("is_top_users", 0);
        // Scene transitions exist only from API 21, so older devices start the slider without
        // shared elements.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getmActivity(),
                    view,
                    String.valueOf(user.getUserId()));
            startActivity(intent, options.toBundle());
        } else
            startActivity(intent);
    }

    @Override
    public void onTBBItemClick(View view, int position) {
        // The result comes back through addTopBarActivityLauncher, which may remove the button and
        // refresh the lists.
        Intent intent = new Intent(getmActivity(), TopBarActivity.class);
        addTopBarActivityLauncher.launch(intent);
    }

    @Override
    public void onTBIItemClick(View view, int position) {

        top = 1;
        currentPosition = position;
        User user = App.getInstance().getSearchManager().getListTopUsers().get(position);
        // Clicking the logged user's own top-bar entry notifies the host instead of opening the
        // slider; nothing happens if no listener was given.
        if (user.getUserId() == App.getInstance().getLoggedUser().getUserId()) {
            if (listener != null)
                listener.topBarClickOnLoggedUser();
        } else {
            Intent intent = new Intent(getmActivity(), UsersSliderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("start_item_position", position);
            intent.putExtra("is_top_users", 1);
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getmActivity(),
                        view,
                        String.valueOf(user.getUserId()));
                startActivity(intent, options.toBundle());
            } else
                startActivity(intent);
        }
    }

    /**
     * Handles the return from UsersSliderActivity. It scrolls the list that was clicked to the
     * current user, points the exit shared element at that item's image, and holds the transition
     * until the list has laid out.
     */
    public void onActivityReenter(int requestCode, Intent data) {

        if (top == 0) {
            //scroll to position while coming back from UsersSlider Activity
            GridLayoutManager layoutManager = (GridLayoutManager) binding.usersRecycleView.getLayoutManager();
            // Scrolling first makes the target item likely to be laid out, so
            // findViewHolderForAdapterPosition below can find its holder.
            layoutManager.scrollToPositionWithOffset(absPosition(), 0);
            //add on pre-draw listener which draw up the transition
            getmActivity().setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    RecyclerView.ViewHolder selectedViewHolder = binding.usersRecycleView.findViewHolderForAdapterPosition(absPosition());
                    if (selectedViewHolder == null) {
                        return;
                    }
                    ImageView imageView = (ImageView) selectedViewHolder.itemView.findViewById(R.id.user_avatar);
                    if (imageView == null)
                        return;
                    sharedElements.put(imageView.getTransitionName(), imageView);
                }
            });
            // The enter transition is postponed until the next pre-draw, after the scroll has
            // produced the item's view.
            getmActivity().supportPostponeEnterTransition();

            binding.usersRecycleView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself so the postponed transition is started
                            // only once.
                            binding.usersRecycleView.getViewTreeObserver().removeOnPreDrawListener(this);
                            getmActivity().supportStartPostponedEnterTransition();
                            return true;
                        }
                    }
            );
        } else {
            //scroll to position while coming back from UsersSlider Top
            LinearLayoutManager linear = (LinearLayoutManager) mTopBarViewAdapter.getTopBarRecycleView().getLayoutManager();
            // Same steps for the top-bar strip, using its own horizontal RecyclerView and the
            // userView image.
            linear.scrollToPosition(topAbsPosition());
            getmActivity().setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    RecyclerView.ViewHolder selectedViewHolder = mTopBarViewAdapter.getTopBarRecycleView().findViewHolderForAdapterPosition(topAbsPosition());
                    if (selectedViewHolder == null) {
                        return;
                    }
                    ImageView imageView = (ImageView) selectedViewHolder.itemView.findViewById(R.id.userView);
                    sharedElements.put(imageView.getTransitionName(), imageView);
                }
            });
            getmActivity().supportPostponeEnterTransition();

            // Start the transition once all views have been
            // measured and laid out
            mTopBarViewAdapter.getTopBarRecycleView().getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mTopBarViewAdapter.getTopBarRecycleView().getViewTreeObserver().removeOnPreDrawListener(this);
                            getmActivity().supportStartPostponedEnterTransition();
                            return true;
                        }
                    }
            );
        }

    }

    /**
     * Converts a users-adapter index to a position in the concatenated adapter by skipping the
     * top-bar row and, for non-VIP accounts, the ad row. Example: index 3 becomes 4 for VIP and 5
     * for non-VIP.
     */
    private int absPosition() {
        return currentPosition + 1 + (isVip ? 0 : 1);
    }

    private int topAbsPosition() {
        // When the user is not on the top bar, the "add" button sits first in the strip, so list
        // index 2 becomes position 3. Otherwise the index is used unchanged.
        return (App.getInstance().getLoggedUser().isTopBar() ? currentPosition : currentPosition + 1);
    }

    /**
     * Lets the host react when the logged user taps their own top-bar entry.
     */
    public interface TopBarClickListener {
        void topBarClickOnLoggedUser();
    }

}
