/*
 * Shows a swipeable full-screen pager of photos taken from the search manager's new or top list,
 * with the owner's avatar and name in a custom toolbar and a menu item for reporting the photo. On
 * a fresh start the start position and the list are written into the view model's saved state. The
 * photos observer then sets the current photo and builds the toolbar and the pager. Page changes
 * update the position, the saved state and the toolbar. On exit the shared-element transition is
 * pointed at the photo of the page now shown, and result code 22 is set.
 */
package com.zensaza.app.ui.main.fragments.photos.view;

import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityViewerBinding;
import com.zensaza.app.models.Photo;
import com.zensaza.app.models.ReportPhoto;
import com.zensaza.app.models.User;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.dialogs.ReportPhotoDialog;
import com.zensaza.app.ui.dialogs.SuccessDialog;
import com.zensaza.app.ui.photos.view.ViewerFragmentsPagerAdapter;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.Util;
import com.zensaza.app.view.CircleUserLayout;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.List;
import java.util.Map;

public class TopPhotosViewActivity extends PresenceActivityA {

    /**
     * Static, so it is shared by every instance of this activity. It is written from the start
     * extra, from the position observer and on each page change. finishAfterTransition uses it to
     * pick the fragment for the return transition.
     */
    public static int currentPosition = 0;

    private CircleUserLayout userView;
    private TextView userName;
    private ActivityViewerBinding binding;
    private List<Photo> photos;

    /**
     * The report menu item stays null until onCreateOptionsMenu runs, which is why updateActionBar
     * checks it first.
     */
    MenuItem item1;
    private int order;
    private Photo curPhoto;
    private ViewerFragmentsPagerAdapter pagerAdapter;
   private TopPhotosViewModel mViewModel;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_viewer);
        mViewModel = new ViewModelProvider(this).get(TopPhotosViewModel.class);

        binding.indicator.setVisibility(View.GONE);

        // Extras are read only on a fresh start. After recreation the saved-state handle already
        // holds the position and the photos, and the observers in startObservers deliver them
        // again.
        if (savedInstanceState == null) {
            currentPosition = getIntent().getIntExtra("start_item_position", 0);

            order = getIntent().getIntExtra("order", 0);

            mViewModel.saveParams(currentPosition);

            // An order of 0 picks the new photos; any other value picks the top photos.
            photos = order == 0 ? App.getInstance().getSearchManager().getNewPhotos() : App.getInstance().getSearchManager().getTopPhotos();
            mViewModel.saveTmpData(photos);
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        startObservers();
    }

    private void startObservers() {

        // Keeps the static position in step with the saved "position" key, including the value
        // restored after recreation.
        mViewModel.positionLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                currentPosition = position;
            }
        });

        mViewModel.getPhotosLiveData().observe(this, new Observer<List<Photo>>() {
            @Override
            public void onChanged(List<Photo> photos) {

                TopPhotosViewActivity.this.photos = photos;
                // currentPosition must be a valid index into the list, or get throws. For example,
                // a start_item_position of 3 with 10 photos selects the fourth photo.
                curPhoto = TopPhotosViewActivity.this.photos.get(currentPosition);

                // initActionBar must run before any call to updateActionBar, because it is what
                // assigns userView and userName. Every new list delivered here rebuilds both the
                // toolbar and the pager adapter.
                initActionBar();
                initView();
            }
        });

        mViewModel.progressDialogLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                // Each true shows a new indeterminate dialog and keeps only the latest one in the
                // field; false dismisses that latest dialog, if there is one.
                if (event)
                    mProgressDialog = ProgressDialog.show(TopPhotosViewActivity.this, "", getResources().getString(R.string.wait_please), true);
                else
                    if (mProgressDialog != null) mProgressDialog.dismiss();
            }
        });

        mViewModel.getReportLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                // A successful report shows a success dialog; otherwise the error text from the
                // result is shown in an alert box.
                if (apiResult.isOk()) {
                    SuccessDialog successDialog = new SuccessDialog(TopPhotosViewActivity.this);
                    successDialog.show(getString(R.string.succes), getString(R.string.report_description));
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error), apiResult.getError(), TopPhotosViewActivity.this);
                }
            }
        });
    }

    private void initView() {

        pagerAdapter = new ViewerFragmentsPagerAdapter(this, photos);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.setPageTransformer(new TopPhotosViewActivity.DepthTransformation());
        // The current item is set after the adapter, so the pager opens on the start page rather
        // than page 0.
        binding.pager.setCurrentItem(currentPosition);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stores the selected index in both the static field and the saved state, so a
                // recreated activity returns to the same page.
                curPhoto = TopPhotosViewActivity.this.photos.get(position);
                currentPosition = position;
                mViewModel.saveParams(position);
                updateActionBar();
            }
        });
    }

    /**
     * The position argument is the page's offset from the centre in page widths: 0 is centred, -1
     * is one width to the left and 1 is one width to the right. Pages to the left slide normally.
     * Pages to the right are held in place, fading and shrinking as they move away.
     */
    public class DepthTransformation implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1.0f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0f);
            } else if (position <= 0.0f) { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.setAlpha(1f);
                // Resets the translation and scale that the right-hand branch may have left on a
                // page view that is reused.
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else if (position <= 1f) { // (0,1]
                // Fade the page out.
                page.setTranslationX(-position * page.getWidth());
                // At position 0.25, the translation of -0.25 times the width cancels the pager's
                // scroll, and alpha and scale are both 0.75; at 1 the page is invisible and has
                // zero size.
                page.setAlpha(1 - Math.abs(position));

                // Scale the page down
                page.setScaleX(1 - Math.abs(position));
                page.setScaleY(1 - Math.abs(position));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0f);
            }
        }
    }

    private void initActionBar() {

        ActionBar actionBar = getSupportActionBar();

        // ORing in the flag adds the custom view to the display options already set, without
        // clearing them.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.top_photos_activity_custom_toolbar);

        userView = (CircleUserLayout) actionBar.getCustomView().findViewById(R.id.userView);
        userName = (TextView) actionBar.getCustomView().findViewById(R.id.userName);

        LinearLayout userRowLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.user_row_layout);
        userRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curPhoto is read when the row is tapped, so the profile opened is always that of
                // the photo shown at that moment.
                Util.StartProfileActivity(null, TopPhotosViewActivity.this, curPhoto.getUserId(), curPhoto.getUserName(), curPhoto.getGender(),  curPhoto.getAvatar_url());
            }
        });

        updateActionBar();

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowCustomEnabled(true);
    }

    private void updateActionBar() {
        userView.renderAvatar(curPhoto.getGender(), curPhoto.getAvatar_url());
        userView.setUserStatus(curPhoto.getStatus());
        userName.setText(curPhoto.getUserName());

        // The report item is hidden when the photo belongs to the logged-in user.
        if(item1 != null)
            item1.setVisible(curPhoto.getUserId() != App.getInstance().getLoggedUser().getUserId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.report_photo, menu);

        item1 = menu.findItem(R.id.report_photo);
        // Reads curPhoto, so it relies on the photos observer having set it before the options
        // menu is created.
        item1.setVisible(curPhoto.getUserId() != App.getInstance().getLoggedUser().getUserId());

        item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                User u = new User();
                u.setId(curPhoto.getUserId());
                u.setAvatar_link(curPhoto.getAvatar_url());

                ReportPhotoDialog rpt = new ReportPhotoDialog(TopPhotosViewActivity.this) {
                    @Override
                    public void onReportPhotoClick(int type) {
                        // The report carries the logged-in user's id, the current photo's id and
                        // the type chosen in the dialog. Its outcome arrives through the report
                        // and progress observers set up in startObservers.
                        mViewModel.reportPhoto(new ReportPhoto(App.getInstance().getLoggedUser().getUserId(), curPhoto.getId(), type));
                    }
                };
                rpt.show();

                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and the up button both go through handleFinishActivity, so the shared-element
        // return transition runs on API 21 and above.
        handleFinishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                handleFinishActivity();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void handleFinishActivity()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportFinishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void finishAfterTransition() {

        // Before the return transition runs, the shared element is remapped to the photo view of
        // the page now shown, which may differ from the page the viewer opened on.
        setEnterSharedElementCallback(new SharedElementCallback() {

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> map) {

                try {
                    View view = ((Fragment) pagerAdapter.getMapFragments().get(currentPosition)).getView();

                    // When the fragment has no view yet, the default mapping is kept.
                    if (view == null)
                        return;

                    names.clear();
                    map.clear();

                    String transitionName = ViewCompat.getTransitionName(view.findViewById(R.id.photo));

                    names.add(transitionName);
                    map.put(transitionName, view.findViewById(R.id.photo));

                    setExitSharedElementCallback((SharedElementCallback) null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        });

        Intent data = new Intent();
        // The empty result Intent with code 22 is delivered to the activity that started this one.
        setResult(22, data);

        super.finishAfterTransition();
    }

    @Override
    public void onStop() {
        // While the activity is not finishing, for example when it goes to the background, a
        // save-state pass is run into a bundle that is then thrown away.
        if (!isFinishing()) {
            Bundle bundle = new Bundle();
            (new Instrumentation()).callActivityOnSaveInstanceState(this, bundle);
        }
        super.onStop();
    }
}
