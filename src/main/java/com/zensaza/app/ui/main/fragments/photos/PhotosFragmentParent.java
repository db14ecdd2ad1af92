/*
 * Shows one paged grid of photos, three columns wide, with a native ad row first for users who are
 * not VIP. A subclass sets order before the view is created; order keys an activity-scoped
 * PhotosViewModel, so each order gets its own instance, and loadPhotos(order) runs on every view
 * creation. LiveData from the view model drive the progress spinner, the swipe indicator, the
 * adapter's network state and its pages. Tapping a photo opens TopPhotosViewActivity with a
 * shared-element transition, and onActivityReenter scrolls back to the photo that was viewed so
 * the return transition has a target.
 */
package com.zensaza.app.ui.main.fragments.photos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentTopPhotosBinding;
import com.zensaza.app.models.Photo;
import com.zensaza.app.tools.ads.NativeAdsAdapter;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.main.fragments.photos.view.TopPhotosViewActivity;
import com.zensaza.app.utils.NetworkState;

import java.util.List;
import java.util.Map;

public class PhotosFragmentParent extends BaseFragment implements PhotosAdapter.ItemClickListener {

    /**
     * Read in onViewCreated and onItemClick, so a subclass has to set it in onCreate, which runs
     * earlier.
     */
    protected int order;
    protected FragmentTopPhotosBinding binding;
    protected PhotosAdapter adapter;
    protected GridLayoutManager mLayoutManager;
    protected PhotosViewModel viewModel;
    private ConcatAdapter mConcatAdapter;
    private NativeAdsAdapter nativeAdsAdapter;
    private boolean isVip;

    public PhotosFragmentParent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_top_photos, container, false);
        binding.setLifecycleOwner(getmActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        adapter = new PhotosAdapter(getmActivity(), this);

        isVip = App.getInstance().getLoggedUser().getAccount().isVip();

        // Without VIP the ad adapter comes first, and the code below treats grid position 0 as the
        // ad row and moves every photo position up by one.
        if (!isVip) {
            nativeAdsAdapter = new NativeAdsAdapter(getmActivity());

            mConcatAdapter = new ConcatAdapter(nativeAdsAdapter, adapter);
        }
        else {
            mConcatAdapter = new ConcatAdapter(adapter);
        }

        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));


        binding.prLayout.setVisibility(View.VISIBLE);
        mLayoutManager = new GridLayoutManager(getmActivity(), 3);
        // When the user is not VIP, position 0 is answered before the subtraction runs, so the
        // photos adapter is never asked about position -1. Otherwise grid position 4 without VIP
        // asks the photos adapter about its position 3.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad row and view type 0 rows take the full width
                if((!isVip && position==0) || adapter.getItemViewType(position-(isVip?0:1))==0){
                    return 3;
                }
                return 1;
            }
        });
        binding.photosRecycleView.setLayoutManager(mLayoutManager);
        binding.photosRecycleView.setAdapter(mConcatAdapter);

        // Scoped to the activity and keyed by order, so pages with different orders get separate
        // view models, and a recreated view of the same page gets the same instance back.
        viewModel = new ViewModelProvider(requireActivity()).get(String.valueOf(order), PhotosViewModel.class);


        // Replaces the view model's LiveData objects, so the observers below have to be attached
        // after this call, because the getters return what it creates.
        viewModel.loadPhotos(order);

        // Any state from the first load hides the spinner and stops the pull-to-refresh indicator;
        // only FAILED also shows its message.
        viewModel.getInitialLoading().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                binding.prLayout.setVisibility(View.GONE);
                binding.swipeContainer.setRefreshing(false);
                if (networkState.getStatus().equals(NetworkState.Status.FAILED))
                    Toast.makeText(getmActivity(), networkState.getMsg(), Toast.LENGTH_SHORT).show();

            }
        });

        viewModel.getNetworkState().observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                adapter.setNetworkState(networkState);
            }
        });

        viewModel.getPhotosLiveData().observe(getViewLifecycleOwner(), new Observer<PagedList<Photo>>() {
            @Override
            public void onChanged(PagedList<Photo> photos) {
                adapter.submitList(photos);
            }
        });

        // Swiping down and refresh() both invalidate the current data source, which makes the
        // paged list load again from a new one.
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.swipeRefresh();
            }
        });

    }

    public void refresh() {
        viewModel.swipeRefresh();
    }


    @Override
    public void onItemClick(View v, Photo photo, int pos) {
        Intent intent = new Intent(getmActivity(), TopPhotosViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("start_item_position", pos);
        intent.putExtra("order", order);
        if (Build.VERSION.SDK_INT >= 21) {
            // The photo id as a string becomes the transition name, so the shared-element
            // animation only matches a view in the viewer that has the same name.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getmActivity(), v, String.valueOf(photo.getId()));
            startActivity(intent, options.toBundle());
        } else
            startActivity(intent);
    }

    /**
     * Scrolls the grid to the photo last shown in the viewer and maps the shared element to that
     * cell's image. It then holds the activity's enter transition until the next pre-draw, so the
     * scrolled grid is laid out before the transition runs.
     */
    public void onActivityReenter() {
        GridLayoutManager layoutManager = (GridLayoutManager) binding.photosRecycleView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(absPosition(), 0);
        getmActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                RecyclerView.ViewHolder selectedViewHolder = binding.photosRecycleView.findViewHolderForAdapterPosition(absPosition());
                // The holder is null when that cell has not been laid out, and the map is then
                // left unchanged.
                if (selectedViewHolder == null) {
                    return;
                }

                // Map the shared element name to the child ImageView.
                ImageView imageView = selectedViewHolder.itemView.findViewById(R.id.photo);
                sharedElements.put(imageView.getTransitionName(), imageView);
            }
        });
        getmActivity().supportPostponeEnterTransition();
        binding.photosRecycleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removed at once so the postponed transition is started a single time; returning
                // true lets the frame draw.
                binding.photosRecycleView.getViewTreeObserver().removeOnPreDrawListener(this);
                getmActivity().supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

    /**
     * Turns the viewer's photo index into a grid position: without VIP, index 5 becomes position 6
     * because of the ad row.
     */
    private int absPosition() {
        return TopPhotosViewActivity.currentPosition+(isVip?0:1);
    }

}
