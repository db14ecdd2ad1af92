/*
 * Shows two photo lists in a tabbed ViewPager: page 0 holds TopPhotosFragment and page 1 holds
 * NewPhotosFragment, and listeners keep the tab strip and the pager in step. The page on screen is
 * copied into order, which decides which child receives onActivityReenter. A country change, a
 * gender change or an OK result from FilterActivity calls refresh on both children. The app-wide
 * listener behind the first two is added in onCreate and removed in onDestroy. Both children are
 * held in fields, filled lazily by the getters or by the adapter when the pager restores its
 * pages.
 */
package com.zensaza.app.ui.main.fragments.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.app.listeners.ChatiListenerA;
import com.zensaza.app.databinding.FragmentPhotosBinding;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.filter.FilterActivity;
import com.google.android.material.tabs.TabLayout;

public class PhotosFragment extends BaseFragment {

    /**
     * Moves the pager to the tapped tab. The other direction, from pager swipe to tab, is handled
     * by the TabLayoutOnPageChangeListener added in onViewCreated.
     */
    public class myViewPagerOnTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

        public myViewPagerOnTabSelectedListener(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            binding.pager.setCurrentItem(tab.getPosition());
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instances held in the fields, creating them on first use, so the page the
         * pager shows is the same object that refresh and onActivityReenter reach.
         */
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return getTopPhotosFragment();
                case 1:
                    return getNewPhotosFragment();
                default:
                    return TopPhotosFragment.newInstance();
            }
        }

        /**
         * A pager restored with its activity hands back its own fragments without getItem; the
         * fields take them, so refreshes reach the pages shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) topPhotosFragment = (TopPhotosFragment) fragment;
            if (position == 1) newPhotosFragment = (NewPhotosFragment) fragment;
            return fragment;
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats every page
         * as removed and asks the adapter for it again.
         */
        public int getItemPosition(Object object) {
            return -2;
        }

        public int getCount() {
            return 2;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int i) {
        }

        public void onPageScrolled(int i, float f, int i2) {
        }

        /**
         * Page 0 gives 1, the order TopPhotosFragment uses, and page 1 gives 0; for example,
         * swiping to the second tab sets order to 0.
         */
        public void onPageSelected(int position) {
            order = 1 - position;
        }
    }

    private FragmentPhotosBinding binding;
    /**
     * Starts at 1 because the pager opens on page 0 and onPageSelected is not called for that
     * first page.
     */
    private int order = 1;
    private NewPhotosFragment newPhotosFragment;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TopPhotosFragment topPhotosFragment;
    private ActivityResultLauncher filterActivityLauncher;
    private ChatiListenerA chatiListener;

    public PhotosFragment() {
    }

    public static PhotosFragment newInstance() {
        return new PhotosFragment();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Kept in a field so that onDestroy removes the same instance from App.
        App.getInstance().addChatiListener(chatiListener = new ChatiListenerA() {
            @Override
            public void onRegionalSettingsChanged(String key) {
                // Only the country key triggers a reload; any other regional key is ignored.
                if (key.equals("country")) {
                    getTopPhotosFragment().refresh();
                    getNewPhotosFragment().refresh();
                }
            }

            @Override
            public void onProfileGenderChanged(int gender) {
                getTopPhotosFragment().refresh();
                getNewPhotosFragment().refresh();
            }
        });

        // Registered in onCreate because activity-result launchers have to be registered before
        // the fragment is started. Backing out of FilterActivity without RESULT_OK leaves both
        // lists as they were.
        filterActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK){
                            getTopPhotosFragment().refresh();
                            getNewPhotosFragment().refresh();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photos, container, false);
        binding.setLifecycleOwner(getmActivity());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        binding.pager.setAdapter(mSectionsPagerAdapter);
        // The first listener selects the tab when the pager moves, the second moves the pager when
        // a tab is tapped, and the last records which page is shown.
        binding.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.ftabs));
        binding.ftabs.addOnTabSelectedListener(new myViewPagerOnTabSelectedListener(binding.pager));
        binding.pager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInflater menuinflater = inflater;
        menuinflater.inflate(R.menu.users_filter, menu);
        // The filter item is shown through its action view, so the click is caught on that view.
        // Launching through filterActivityLauncher makes the result arrive at the callback set in
        // onCreate.
        MenuItemCompat.getActionView(menu.findItem(R.id.action_filter)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getmActivity(), FilterActivity.class);
                filterActivityLauncher.launch(intent);
            }
        });
    }

    /**
     * Creates the page on the first call and keeps it. instantiateItem may later replace the field
     * with an instance the pager restored.
     */
    public TopPhotosFragment getTopPhotosFragment() {
        if (this.topPhotosFragment == null) {
            this.topPhotosFragment = TopPhotosFragment.newInstance();
        }
        return this.topPhotosFragment;
    }

    public NewPhotosFragment getNewPhotosFragment() {
        if (this.newPhotosFragment == null) {
            this.newPhotosFragment = NewPhotosFragment.newInstance();
        }
        return this.newPhotosFragment;
    }

    /**
     * Sends the return from a photo viewer to the page recorded in order: 1 goes to the top page
     * and any other value goes to the new page.
     */
    public void onActivityReenter(int resultCode, Intent data) {
        if (this.order == 1) {
            getTopPhotosFragment().onActivityReenter();
        } else {
            getNewPhotosFragment().onActivityReenter();
        }
    }
}
