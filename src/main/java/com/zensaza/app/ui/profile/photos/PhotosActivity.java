/*
 * Shows one user's photos in a two-column grid, handles like and unlike taps, and opens a
 * full-screen viewer with a shared-element transition. The photo list lives in the app-wide
 * TmpData. On a fresh start it is copied into the view model's saved state, and each emission from
 * that state writes it back to TmpData and rebuilds the adapter over it. Like results and the
 * viewer's return both redraw the grid from TmpData. TmpData.currentPosition carries the selected
 * index to the viewer and back for the return transition.
 */
package com.zensaza.app.ui.profile.photos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.app.TmpData;
import com.zensaza.app.databinding.ActivityPhotosBinding;
import com.zensaza.app.models.Photo;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.photos.view.PhotosViewActivity;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.List;
import java.util.Map;

public class PhotosActivity extends PresenceActivityA implements PhotosAdapter.ItemClickListener{

    private ActivityPhotosBinding binding;
    private PhotosViewModel viewModel;
    private PhotosAdapter adapter;
    private String userName;
    private ActivityResultLauncher photosViewerLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_photos);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewModel = new ViewModelProvider(this).get(PhotosViewModel.class);

        // After recreation the title comes from the saved bundle and the photos are not copied
        // again, so the view model's saved "photos" value is the one observed.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("user_name");
        } else {
            userName = getIntent().getStringExtra("user_name");
            viewModel.saveTmpData(App.getInstance().getTmpData().getPhotos());
        }
        setTitle(userName);


        // initView creates the adapter, so the other callbacks that call
        // adapter.notifyDataSetChanged rely on this observer having fired first.
        viewModel.getPhotosLiveData().observe(this, new Observer<List<Photo>>() {
            @Override
            public void onChanged(List<Photo> photos) {
                App.getInstance().getTmpData().setPhotos(photos);
                initView();
            }
        });

        viewModel.getLikesResponseLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                // Both branches redraw. On failure TmpData is unchanged, so rebinding sets each
                // like button back from likes_id and undoes the toggle the user made.
                if (apiResult.isOk()) {
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(PhotosActivity.this, apiResult.getError(), Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        photosViewerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Redraws on any result and ignores the result code and returned data.
                adapter.notifyDataSetChanged();
            }
        });
        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only rebinds rows from the in-memory list and sends no new request, so
                // the spinner is stopped at once.
                adapter.notifyDataSetChanged();
                binding.swipeContainer.setRefreshing(false);
            }
        });
    }

    private void initView() {
        adapter = new PhotosAdapter(this, App.getInstance().getTmpData().getPhotos(),this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.allPhotos.setLayoutManager(gridLayoutManager);
        binding.allPhotos.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("user_name",userName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(View v, int position) {
        // This static position is read back in onActivityReenter, and it is the index the return
        // transition targets.
        TmpData.currentPosition = position;

        Intent intent = new Intent(this, PhotosViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("start_item_position", position);

        if (v != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name is the photo id as a string, the same name PhotosAdapter sets on
            // each image. Scene transitions need Lollipop, and a null view falls back to a plain
            // launch.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, String.valueOf(App.getInstance().getTmpData().getPhotos().get(position).getId()));
            photosViewerLauncher.launch(intent, options);

        } else {
            photosViewerLauncher.launch(intent);
        }
    }

    @Override
    public void onLikesItemClick(int position) {
        Photo photo = App.getInstance().getTmpData().getPhotos().get(position);
        // 1 requests a like and 0 an unlike; the outcome arrives through the likes response
        // observer.
        viewModel.likePhoto(photo.getId(), 1);
    }

    @Override
    public void onUnLikesItemClick(int position) {
        Photo photo = App.getInstance().getTmpData().getPhotos().get(position);
        viewModel.likePhoto(photo.getId(), 0);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Scrolling first lets the holder for the current position be laid out before the shared
        // element is mapped.
        binding.allPhotos.scrollToPosition(TmpData.currentPosition);
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                RecyclerView.ViewHolder selectedViewHolder = binding.allPhotos.findViewHolderForAdapterPosition(TmpData.currentPosition);
                // If that row still has no holder, the map is left as given.
                if (selectedViewHolder == null)
                    return;
                ImageView view = selectedViewHolder.itemView.findViewById(R.id.image);
                sharedElements.put(view.getTransitionName(), view);
            }
        });
        // The return transition waits until the grid is about to draw after the scroll. The
        // listener removes itself so it fires only once, and returning true lets the frame draw.
        supportPostponeEnterTransition();
        binding.allPhotos.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.allPhotos.getViewTreeObserver().removeOnPreDrawListener(this);
                supportStartPostponedEnterTransition();
                return true;
            }
        });
    }
}
