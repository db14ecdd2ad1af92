/*
 * Shows a swipeable, zooming pager of user profiles from the app's search manager, either the
 * top-users list or the general list, starting at a requested page. Page changes update both this
 * activity and the static MainFragment.currentPosition, which finishAfterTransition then uses to
 * pick the visible avatar for the return animation. A listener registered on App redraws the pages
 * on user updates and is removed in onDestroy.
 */
package com.zensaza.app.ui.slider;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.app.listeners.ChatiListenerA;
import com.zensaza.app.databinding.ActivityUsersSliderBinding;
import com.zensaza.app.ui.main.fragments.main.MainFragment;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.List;
import java.util.Map;

public class UsersSliderActivity extends PresenceActivityA {

    private ActivityUsersSliderBinding binding;
    private SliderFragmentsPagerAdapter pagerAdapter;
    private int startItemPosition;
    private int isTopUsers;
    private ChatiListenerA chatiListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_users_slider);
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Saved state takes precedence, so recreation returns to the page last shown rather than
        // the one first requested; both values default to 0.
        if (savedInstanceState != null) {
            startItemPosition = savedInstanceState.getInt("start_item_position");
            isTopUsers = savedInstanceState.getInt("is_top_users");
        } else {
            startItemPosition = getIntent().getIntExtra("start_item_position", 0);
            isTopUsers = getIntent().getIntExtra("is_top_users", 0);
        }
        // With an empty list there is nothing to page through, so the activity closes; a flag of 1
        // means top users and 0 the general list.
        if ((isTopUsers == 1 && App.getInstance().getSearchManager().getListTopUsers().size() == 0)
                || (isTopUsers == 0 && App.getInstance().getSearchManager().getListUsers().size() == 0)) {
            finish();
        } else {
            // Any flag value other than 1 uses the general list.
            if (isTopUsers == 1) {
                pagerAdapter = new SliderFragmentsPagerAdapter(this, App.getInstance().getSearchManager().getListTopUsers());
            } else {
                pagerAdapter = new SliderFragmentsPagerAdapter(this, App.getInstance().getSearchManager().getListUsers());
            }

            binding.pager.setAdapter(pagerAdapter);
            binding.pager.setPageTransformer(new ZoomOutPageTransformer());
            // Called before the callback is registered, so this initial selection does not itself
            // update MainFragment.currentPosition or startItemPosition.
            binding.pager.setCurrentItem(startItemPosition);
            binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeping both in step lets onSaveInstanceState store the visible page and
                    // lets finishAfterTransition find its fragment.
                    MainFragment.currentPosition = position;
                    startItemPosition = position;
                }
            });
            //updated user for update view
            App.getInstance().addChatiListener(chatiListener = new ChatiListenerA() {
                @Override
                public void onUserUpdate(int user_id) {
                    pagerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // supportFinishAfterTransition reaches finishAfterTransition below, where the
                // return shared element is set up; without shared-element transitions the activity
                // just finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    supportFinishAfterTransition();
                } else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("start_item_position", startItemPosition);
        outState.putInt("is_top_users", isTopUsers);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finishAfterTransition() {
        // Remaps the return transition's shared element to the avatar on the page now shown, so
        // the animation lands on the user swiped to rather than the one opened.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // If the current page's fragment was never created or has no view yet, the default
                // mapping is left as it is.
                if (pagerAdapter.getMapFragments().get(MainFragment.currentPosition) == null) {
                    return;
                }
                View fragmentView = (pagerAdapter.getMapFragments().get(MainFragment.currentPosition)).getView();
                if (fragmentView == null) {
                    return;
                }
                names.clear();
                sharedElements.clear();
                ImageView view = fragmentView.findViewById(R.id.user_avatar_photo);
                names.add(view.getTransitionName());
                sharedElements.put(view.getTransitionName(), view);
                setExitSharedElementCallback((SharedElementCallback) null);
            }
        });
        Intent intent = new Intent();
        setResult(10, intent);
        super.finishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeChatiListener(chatiListener);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // While the activity is stopped but not finishing, the save-state callbacks are invoked
        // directly, running onSaveInstanceState into a new Bundle.
        if (!isFinishing()) {
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.callActivityOnSaveInstanceState(this, new Bundle());
        }
        super.onStop();
    }

    public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        /**
         * position is the page's offset from centre in page widths: 0 is centred, -1 and 1 are the
         * neighbours, and pages beyond are hidden.
         */
        @Override
        public void transformPage(@NonNull View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) {
                view.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]

                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example at position 0.1 on a 1000x1000 page: scaleFactor is 0.9, both margins
                // are 50, the page shifts -50 + 25 = -25 pixels, and alpha is 0.5 + (0.05 / 0.15)
                // * 0.5, about 0.67; from |position| 0.15 on, scale stays 0.85 and alpha 0.5.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA
                        + (scaleFactor - MIN_SCALE)
                        / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }
}
