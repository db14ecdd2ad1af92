/*
 * Lets the logged-in user page through their own photos and act on the one shown: delete it, make
 * it the profile photo, trade its likes for tokens when it is sponsored, or open the list of
 * likers if the account is VIP. Menu actions go through a confirmation or token dialog to
 * PhotosViewModel. Observers of its LiveData then apply ok results to the photo list held by App,
 * refresh the pager and show messages. The shown photo is tracked in curPhoto, which is set by
 * both the saved-position observer and the page callback. The page index is also written to the
 * static ProfileFragment.currentPosition, which the return transition reads to pick its shared
 * view.
 */
package com.zensaza.app.ui.photos.edit;

import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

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
import com.zensaza.app.models.EarnTokens;
import com.zensaza.app.models.Photo;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.dialogs.GetTokensDialog;
import com.zensaza.app.ui.dialogs.SwitchToVipDialog;
import com.zensaza.app.ui.likes.LikesActivity;
import com.zensaza.app.ui.main.fragments.profile.ProfileFragment;
import com.zensaza.app.ui.photos.view.ViewerFragmentsPagerAdapter;
import com.zensaza.app.utils.AlertDialogUtil;
import com.lanmeza.mqttchat.core.ui.PresenceActivityA;

import java.util.List;
import java.util.Map;

public class PhotosEditActivity extends PresenceActivityA {

    private ActivityViewerBinding binding;
    private ViewerFragmentsPagerAdapter pagerAdapter;
    private PhotosViewModel mViewModel;
    private int startPosition;
    private ProgressDialog mProgressDialog;
    private Photo curPhoto;
    private MenuItem Item;
    private MenuItem tokens;

    /**
     * The last token request sent; its count is read back when the result arrives, to build the
     * success message.
     */
    private EarnTokens et;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_viewer);
        mViewModel = new ViewModelProvider(this).get(PhotosViewModel.class);

        // The start index defaults to 0, or is the saved page when recreated. It is written on
        // every onCreate, and the position observer then moves the pager there.
        startPosition = savedInstanceState != null
                ? savedInstanceState.getInt("current_item_position", 0)
                : getIntent().getIntExtra("start_item_position", 0);
        mViewModel.startPhotoPosition(startPosition);
        mViewModel.positionLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Runs with the start position once observing begins, and again whenever the saved
                // position changes. It also sets curPhoto, which the menu code dereferences.
                binding.pager.setCurrentItem(position);

                curPhoto = App.getInstance().getLoggedUser().getPhotos().get(position);
            }
        });

        mViewModel.getDeletePhotoLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {

                    if(apiResult.isOk()) {
                        // Deleting the profile photo leaves the user with no avatar, so the avatar
                        // URL is cleared and App is told the profile photo is now null.
                        if(curPhoto.isProfile()){
                            App.getInstance().getLoggedUser().updateAvatarUrl(null);
                            App.getInstance().onProfilePhotoChanged(null);

                        }
                        // The photo is removed from the logged-in user's photo list, which also
                        // fed the adapter in onCreate; the adapter is then notified and set on the
                        // pager again.
                        App.getInstance().getLoggedUser().getPhotos().remove(curPhoto);
                        pagerAdapter.notifyDataSetChanged();
                        binding.pager.setAdapter(pagerAdapter);
                        // With no photos left there is nothing to page through, so the screen
                        // closes.
                        if(App.getInstance().getLoggedUser().getPhotos().size() == 0){
                            PhotosEditActivity.this.finish();
                        }
                    }
                    else{
                        Toast.makeText(PhotosEditActivity.this, apiResult.getError(), Toast.LENGTH_LONG).show();
                    }
            }
        });

        mViewModel.getProgressLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true opens an indeterminate wait dialog and keeps it in mProgressDialog so the
                // matching false can dismiss it.
                if(aBoolean) {
                    mProgressDialog = ProgressDialog.show(PhotosEditActivity.this, "",
                            getResources().getString(R.string.wait_please), true);

                }
                else{
                    // The null check covers a false arriving before any dialog was opened.
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                }
            }
        });

        mViewModel.getSetProfileLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {

                // After a successful change the shown photo is the profile photo, so the profile
                // action is hidden; on failure it stays visible.
                Item.setVisible(!apiResult.isOk());

                if(apiResult.isOk()) {
                    if (App.getInstance().getLoggedUser().getPhotos().size() > 0) {
                        // Every photo in the list records the new profile photo id; choosing photo
                        // 7, for example, leaves each photo holding 7.
                        for (Photo p : App.getInstance().getLoggedUser().getPhotos()) {
                            p.setProfile_photo_id(curPhoto.getId());
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                    // The avatar switches to the new photo's url_min, and App is told which photo
                    // is now the profile one.
                    App.getInstance().getLoggedUser().updateAvatarUrl(curPhoto.getUrl_min());
                    App.getInstance().onProfilePhotoChanged(curPhoto);
                    Toast.makeText(PhotosEditActivity.this, getString(R.string.profile_success), Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(PhotosEditActivity.this, apiResult.getError(), Toast.LENGTH_LONG).show();

                }
            }
        });


        mViewModel.getEarnTokensLiveData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                if(apiResult.isOk()) {
                    // Once tokens are earned for the photo its sponsor value is set to 0 and the
                    // adapter is attached again. The pager is then moved back to the page stored
                    // in ProfileFragment.currentPosition.
                    curPhoto.setSponsor(0);
                    pagerAdapter.notifyDataSetChanged();
                    binding.pager.setAdapter(pagerAdapter);
                    binding.pager.setCurrentItem(ProfileFragment.currentPosition);
                    // The message is filled with the count of the request stored in et; a share
                    // count of 5, for example, is shown as "5".
                    AlertDialogUtil.infoBox(getString(R.string.succes), getString(R.string.share_email_success, et.getCount()+""), PhotosEditActivity.this);
                }
                else{
                    AlertDialogUtil.alertBox(getString(R.string.error), apiResult.getError(), PhotosEditActivity.this);
                }
            }
        });

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.my_photos));
        // The adapter pages over the logged-in user's photos, and the indicator is bound to the
        // pager so its dots follow the same page.
        pagerAdapter = new ViewerFragmentsPagerAdapter(this, App.getInstance().getLoggedUser().getPhotos());
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.setPageTransformer(new ZoomOutPageTransformer());
        binding.indicator.setViewPager2(binding.pager);

        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The static position and curPhoto both follow each selected page. The menu items
                // are touched only once onCreateOptionsMenu has stored them, since this callback
                // can run before the menu exists.
                ProfileFragment.currentPosition = position;
                curPhoto = App.getInstance().getLoggedUser().getPhotos().get(position);
                if(Item != null && tokens != null) {
                    // The profile action is offered only for a photo that is not already the
                    // profile photo, and the tokens action only when getSponsoring() equals 1.
                    Item.setVisible(!curPhoto.isProfile());
                    tokens.setVisible(curPhoto.getSponsoring() == 1);
                }

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // On Lollipop and newer, supportFinishAfterTransition reaches the
                // finishAfterTransition override below, which sets the result and the
                // shared-element mapping for the return animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    supportFinishAfterTransition();
                } else {
                    finish();
                }
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.edit_photo_menu, menu);
        // The profile and tokens items are stored so the page callback can update their visibility
        // as pages change.
        Item = menu.findItem(R.id.profile);
        tokens = menu.findItem(R.id.tokens);
        if(Item != null && tokens != null) {
            Item.setVisible(!curPhoto.isProfile());
            tokens.setVisible(curPhoto.getSponsoring() == 1);
        }

        MenuItem item = menu.findItem(R.id.delete);
        // Each item listener here returns false, so the menu's own handling continues afterwards;
        // ids not matched in onOptionsItemSelected go to super.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogUtil.YesNoDialog(PhotosEditActivity.this, getResources().getString(R.string.confirmation), getResources().getString(R.string.delete_photo) +" ?", new AlertDialogUtil.YesNoDialogListener() {
                    @Override public void yesClick() {
                        // The id is read from curPhoto when Yes is pressed, so it belongs to the
                        // photo shown at that moment.
                        mViewModel.deletePhoto(curPhoto.getId());
                    }

                    @Override public void noClick() {

                    }
                });

                return false;
            }
        });


        Item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                AlertDialogUtil.YesNoDialog(PhotosEditActivity.this, getResources().getString(R.string.confirmation), getResources().getString(R.string.profile_txt) +" ?", new AlertDialogUtil.YesNoDialogListener() {
                    @Override public void yesClick() {
                        mViewModel.setProfilePhoto(curPhoto);
                    }

                    @Override public void noClick() {
                        return;
                    }
                });

                return false;
            }
        });


        tokens.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int likes = curPhoto.getLikes();
                // The dialog starts with the photo's like count. The share count it returns
                // becomes an EarnTokens request, kept in et for the result message.
                new GetTokensDialog(PhotosEditActivity.this, likes){
                    @Override
                    public void onRequestToken(int share_count) {
                        et = new EarnTokens(App.getInstance().getLoggedUser().getUserId(), curPhoto.getId(), share_count);
                        mViewModel.earnTokens(et);
                    }
                }.show();

                return false;
            }
        });



        MenuItem item3 = menu.findItem(R.id.like_photo);
        item3.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only VIP accounts open LikesActivity, with type 1 and the photo_id as extras;
                // other accounts see the VIP offer dialog.
                if(App.getInstance().getLoggedUser().getAccount().isVip()){
                    Intent intent = new Intent(PhotosEditActivity.this, LikesActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("photo_id", curPhoto.getId());
                    startActivity(intent);
                }
                else{
                    new SwitchToVipDialog(PhotosEditActivity.this).show("");
                }
                return false;
            }
        });

        return true;
    }

    /**
     * Page transformer that shrinks and fades pages as they move away from the centre.
     */
    public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {


            // position is the page's offset from the centre in pages: 0 is centred, -1 is one page
            // to the left and 1 is one page to the right.
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            // Pages more than one page away are made fully transparent.
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 1) {

                // Scale falls linearly with distance but never below 0.85; position 0.1 gives 0.9,
                // and position 0.5 gives 0.85.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shrunken page is shifted towards the centre by its horizontal margin less
                // half its vertical margin. For a 1000 by 2000 page at scale 0.9 the margins are
                // 50 and 100, so the shift is 50 - 50 = 0.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);

                }
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);


                // Alpha maps scale 0.85..1 onto 0.5..1; at scale 0.9 it is 0.5 + (0.05 / 0.15) *
                // 0.5, about 0.67.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else {
                view.setAlpha(0);
            }
        }
    }


    @Override
    public void finishAfterTransition() {
        // On return, the shared element is mapped to the photo view of the page now shown, found
        // through ProfileFragment.currentPosition, so the transition ends on that photo and not on
        // the one the screen opened with. If that fragment has no view, the default mapping is
        // left as it is; any exception is printed and likewise ignored.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                try {

                    Fragment fragment = pagerAdapter.getMapFragments().get(ProfileFragment.currentPosition);
                    View view = fragment.getView();
                    if (view == null) {
                        return;
                    }
                    // Map the shared element name to the current page's photo view.
                    names.clear();
                    sharedElements.clear();
                    String name = ViewCompat.getTransitionName(view.findViewById(R.id.photo));
                    names.add(name);
                    sharedElements.put(name, view.findViewById(R.id.photo));


                    setExitSharedElementCallback((SharedElementCallback) null);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        Intent intent = new Intent();
        // Result code 11 is set with an empty intent before finishing, so the caller receives it.
        setResult(11,intent);
        super.finishAfterTransition();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved key matches the one read in onCreate, so a recreated screen reopens on the
        // same page.
        outState.putInt("current_item_position", binding.pager.getCurrentItem());
    }

    @Override
    public void onStop(){
        // While the screen is stopped but not finishing, onSaveInstanceState is run once more into
        // a new Bundle that is not kept.
        if(!isFinishing()) {
            Instrumentation mInstrumentation = new Instrumentation();
            mInstrumentation.callActivityOnSaveInstanceState(this, new Bundle());
        }
        super.onStop();

    }
}
