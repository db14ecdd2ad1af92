/*
 * Shows a scrolling list of users who liked either the logged-in user's profile or one photo,
 * chosen by the "type" intent extra. onCreate reads the type and photo id, then sets up the
 * toolbar, the list and the adapter. loadLikesUsers then asks LikesViewModel to build the paged
 * list and subscribes to its three LiveData streams. The initial-load status drives the
 * full-screen progress layout and the swipe spinner, the next-page status goes to the adapter's
 * footer row, and each new paged list is submitted to the adapter. Swipe-to-refresh invalidates
 * the current data source, so paging restarts from the first page.
 */
package com.zensaza.app.ui.likes;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zensaza.app.R;
import com.zensaza.app.databinding.ActivityLikesBinding;
import com.zensaza.app.models.UserA;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class LikesActivity extends AppCompatActivity {

    private ActivityLikesBinding binding;
    /**
     * Set while a swipe refresh is in flight so the full-screen progress layout stays hidden
     * behind the swipe spinner; it is cleared once the initial load leaves RUNNING.
     */
    private boolean refresh = false;
    private LikesAdapter adapter;
    private LikesViewModel mViewModel;
    private int likesType = 0; // 0: profile likes, otherwise likes for a photo
    private int photoId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the values come from the launching intent and default to 0; after
        // recreation they come from the bundle written in onSaveInstanceState, so a rotation
        // reloads the same list.
        if(savedInstanceState == null) {
            likesType = getIntent().getIntExtra("type", 0);
            photoId = getIntent().getIntExtra("photo_id", 0);
        }else {
            likesType = savedInstanceState.getInt("type");
            photoId = savedInstanceState.getInt("photo_id");
        }
        mViewModel = new ViewModelProvider(this).get(LikesViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_likes);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Type 0 gets the profile-likes title; any other value gets the photo-likes title.
        setTitle(likesType == 0 ? R.string.menu_profile_likes : R.string.menu_likes_photo);
        binding.swipeContainer.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        binding.likesList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new LikesAdapter(getApplicationContext(), new LikesAdapter.LikesClickListener() {
            @Override
            public void onItemClick(View v, UserA userA) {
                // Opens the tapped liker's profile, passing their id, long name, gender and avatar
                // link.
                Util.StartProfileActivity(null, LikesActivity.this, userA.getUserId(), userA.getLongName(), userA.getGender(), userA.getAvatar_link());
            }
        });
        binding.likesList.setAdapter(adapter);
        loadLikesUsers();
    }

    private void loadLikesUsers(){
        // Must run before the observers below, because the view model's getters return null until
        // this call builds the LiveData.
        mViewModel.loadLikesUsers(likesType, photoId);

        mViewModel.getInitialLoading().observe(this, networkState -> {
            if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                if (!refresh) binding.prLayout.setVisibility(View.VISIBLE);
            } else {
                binding.prLayout.setVisibility(View.GONE);
                binding.swipeContainer.setRefreshing(false);
                refresh = false;
            }

            // A FAILED status also takes the else branch above, so both spinners are cleared
            // before the message is shown.
            if (networkState.getStatus().equals(NetworkState.Status.FAILED)) {
                Toast.makeText(getApplicationContext(), networkState.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });


        mViewModel.getNetworkState().observe(this, networkState -> {
            // The adapter uses this value to add, update or drop its trailing status row.
            adapter.setNetworkState(networkState);
            if (networkState.getStatus().equals(NetworkState.Status.FAILED)) {
                Toast.makeText(getApplicationContext(), networkState.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

        mViewModel.getUsersLiveData().observe(this, useraLikesPagedList -> {
            adapter.submitList(useraLikesPagedList);
        });

        // A refresh sets the flag after invalidating, so when the new initial load reports RUNNING
        // the full-screen progress stays hidden.
        binding.swipeContainer.setOnRefreshListener(() -> {
            mViewModel.swipeRefresh();
            refresh = true;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", likesType);
        outState.putInt("photo_id", photoId);
    }
}
