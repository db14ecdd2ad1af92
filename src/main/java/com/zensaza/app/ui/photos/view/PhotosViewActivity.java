/*
 * Full-screen pager over the photos kept in the app's temporary data, opened at a position passed
 * in the intent. On first creation the position and list go into PhotosViewModel's saved state.
 * The photos observer then writes the list back to the temporary data and builds the pager, and
 * each page change keeps the position, the title and curPhoto current. The options menu files
 * reports through the model, and finishing plays a shared element return transition aimed at the
 * photo on the page now shown.
 */
package com.zensaza.app.ui.photos.view;

import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.app.TmpData;
import com.zensaza.app.databinding.ActivityViewerBinding;
import com.zensaza.app.models.Photo;
import com.zensaza.app.models.ReportPhoto;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.dialogs.ReportPhotoDialog;
import com.zensaza.app.ui.dialogs.SuccessDialog;
import com.zensaza.app.utils.AlertDialogUtil;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.List;
import java.util.Map;

public class PhotosViewActivity extends PresenceActivityA {
    private ActivityViewerBinding binding;
    /**
     * Page to open: set from the intent on first creation and afterwards from the model's position
     * LiveData.
     */
    private int startPosition;
    private PhotosViewModel mViewModel;
    /**
     * Photo of the page on screen, used as the target of reports.
     */
    private Photo curPhoto;
    private ProgressDialog mProgressDialog;
    private ViewerFragmentsPagerAdapter pagerAdapter;

    public PhotosViewActivity(){ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_viewer);

        mViewModel = new ViewModelProvider(this).get(PhotosViewModel.class);

        // Skipped on recreation, so the saved state handle supplies the position and list instead
        // of the intent.
        if(savedInstanceState == null) {
            startPosition = getIntent().getIntExtra("start_item_position", 0);

            mViewModel.startPhotoPosition(startPosition);
            mViewModel.saveTmpData(App.getInstance().getTmpData().getPhotos());
        }

        // Registered before the photos observer, which reads startPosition to pick curPhoto.
        mViewModel.positionLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                startPosition = integer;
            }
        });

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewModel.getPhotosLiveData().observe(this, new Observer<List<Photo>>() {
            @Override
            public void onChanged(List<Photo> photos) {
                App.getInstance().getTmpData().setPhotos(photos);

                // startPosition must be a valid index into the list here, e.g. 0 to 4 for five
                // photos.
                curPhoto = App.getInstance().getTmpData().getPhotos().get(startPosition);
                initView();
            }
        });

        mViewModel.getProgressDialog().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean){
                    // Each true shows a new dialog and keeps it in mProgressDialog for the next
                    // false to dismiss.
                    mProgressDialog = ProgressDialog.show(PhotosViewActivity.this, "",
                            getResources().getString(R.string.wait_please), true);
                }else{
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            }
        });

        mViewModel.getReportLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                // Success and failure arrive on the same event, so isOk decides which dialog is
                // shown.
                if (apiResult.isOk()) {
                    new SuccessDialog(PhotosViewActivity.this).show(getString(R.string.succes), getString(R.string.report_description));
                } else {
                    AlertDialogUtil.alertBox(getResources().getString(R.string.error),
                            apiResult.getError(), PhotosViewActivity.this);
                }
            }
        });
    }

    private void initView(){

        // Rebuilt from the temporary data each time the photo list is emitted.
        pagerAdapter = new ViewerFragmentsPagerAdapter(PhotosViewActivity.this,
                App.getInstance().getTmpData().getPhotos());
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.setPageTransformer(new ZoomOutPageTransformer());
        binding.pager.setCurrentItem(startPosition);

        binding.indicator.setViewPager2(binding.pager);

        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // finishAfterTransition uses this static position to find the page's fragment for
                // the return animation.
                TmpData.currentPosition = position;
                // Saved in the state handle so a recreated activity reopens on this page.
                mViewModel.startPhotoPosition(position);
                curPhoto = App.getInstance().getTmpData().getPhotos().get(position);
                setTitle(curPhoto.getUserName());

            }
        });

    }

    @Override
    public void onBackPressed() {
        handleFinishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleFinishActivity();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_photo_menu, menu);

        // The value chosen in ReportPhotoDialog is sent together with the logged-in user's id and
        // the id of the photo on screen.
        menu.findItem(R.id.report_photo).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new ReportPhotoDialog(PhotosViewActivity.this) {
                    @Override
                    public void onReportPhotoClick(int value) {
                        mViewModel.reportPhoto(new ReportPhoto(App.getInstance().getLoggedUser().getUserId(),
                                curPhoto.getId(), value));
                    }
                }.show();

                // Returning false does not consume the click, so it also reaches
                // onOptionsItemSelected, which passes this id on to the superclass.
                return false;
            }
        });

        return true;
    }

    private void handleFinishActivity(){
        // From Lollipop on, finishing plays the shared element return transition; older versions
        // just finish.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            supportFinishAfterTransition();
        else finish();
    }

    @Override
    public void finishAfterTransition() {

        // Maps the return shared element to the photo view of the page now shown, found through
        // the adapter's fragment map and TmpData.currentPosition.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                // Any exception in the lookup, such as no fragment stored for that position, is
                // printed, and the lists stay as they are at that point.
                try {
                    Fragment fragment = pagerAdapter.getMapFragments().get(TmpData.currentPosition);

                    View view = fragment.getView();
                    // A fragment without a view leaves the default mapping in place.
                    if (view == null) {
                        return;
                    }

                    names.clear();
                    sharedElements.clear();
                    String transitionName = ViewCompat.getTransitionName(view.findViewById(R.id.photo));

                    names.add(transitionName);
                    sharedElements.put(transitionName, view.findViewById(R.id.photo));

                    PhotosViewActivity.this.setExitSharedElementCallback((SharedElementCallback) null);
                }catch (Exception e){ e.printStackTrace();}
            }
        });

        Intent intent = new Intent();
        // Result code 1 is returned to the caller with an empty intent.
        setResult(1, intent);

        super.finishAfterTransition();
    }

    @Override
    public void onStop() {
        // When the activity is only stopping and not finishing, instance state is saved into a
        // throwaway bundle through Instrumentation.
        if (!isFinishing())
            new Instrumentation().callActivityOnSaveInstanceState(this, new Bundle());

        super.onStop();
    }

    /**
     * Shrinks and fades pages as they slide away from the centre, and hides pages more than one
     * width away.
     */
    public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) { // [-Infinity,-1)

                // This page is way off-screen to the left.
                page.setAlpha(0f);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // At position 0.1 the scale is 0.9, so a 1000 by 1000 page gets a 50 px margin on
                // each axis.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;


                // Pages left of centre shift right and pages right of centre shift left, by
                // horzMargin minus half of vertMargin, e.g. 50 - 25 = 25 px for the page above.
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // Alpha maps scale 0.85 to 0.5 and scale 1 to 1; at scale 0.9 it is 0.5 + (0.05 /
                // 0.15) * 0.5 ≈ 0.67.
                page.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0f);
            }
        }
    }
}
