/*
 * Shows the logged-in user's profile: a two-row horizontal grid of their photos behind an "add
 * photo" tile, the user's name, gender, age and location, and menu entries for likes and a profile
 * overview. Photos load through the activity-scoped ProfilePhotosViewModel into the photo list
 * held by the logged user. The grid adapter renders that same list object, so each change to the
 * list must be followed by a notify call. Adding a photo goes from the add tile to a bottom sheet,
 * then to the camera activity or the gallery picker, and then to the view model's upload, whose
 * progress values drive a progress dialog and whose result refreshes the grid. The static
 * currentPosition records the tapped photo so that onActivityReenter can scroll back to it and map
 * it for the return transition.
 */
package com.zensaza.app.ui.main.fragments.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.Config;
import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.FragmentProfileBinding;
import com.zensaza.app.models.Photo;
import com.zensaza.app.network.ApiPhotosResponse;
import com.zensaza.app.network.ApiUploadPhotoResponse;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.ui.cam.CamActivity;
import com.zensaza.app.ui.dialogs.SwitchToVipDialog;
import com.zensaza.app.ui.likes.LikesActivity;
import com.zensaza.app.ui.photos.edit.PhotosEditActivity;
import com.zensaza.app.ui.profile.edit.EditProfileActivity;
import com.zensaza.app.utils.AlertDialogUtil;
import com.zensaza.app.utils.CamUtil;
import com.zensaza.app.utils.PhotoUtil;
import com.zensaza.app.utils.Util;

import java.util.List;
import java.util.Map;

public class ProfileFragment extends BaseFragment {

    private ProfilePhotosViewModel mViewModel;
    /**
     * Request code checked in onActivityResult for the gallery pick, the one flow here that uses
     * startActivityForResult instead of a registered launcher.
     */
    static int PICTURE_GALLERY_RESULT_CODE = 201;
    /**
     * Static, so it outlives this fragment instance. It holds an index within gridAdapter, not
     * within the concatenated adapter; absPosition converts it.
     */
    public static int currentPosition;

    private PhotosAdapter gridAdapter;
    private AddPhotoAdapter addAdapter;
    private ConcatAdapter adapter;
    private BottomSheetAddPhoto bottomSheetFragment;

    private FragmentProfileBinding binding;

    private ActivityResultLauncher camActivityResultLauncher;
    private ActivityResultLauncher editActivityResultLauncher;
    private ActivityResultLauncher editProfileResultLauncher;

    private Handler handler;
    private ProgressDialog progressdialog;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the view model and its live data survive recreation of this
        // fragment's view.
        mViewModel = new ViewModelProvider(requireActivity()).get(ProfilePhotosViewModel.class);

        // All three launchers are registered in onCreate because result launchers must be
        // registered before the fragment is started.
        camActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if(result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            Bundle extras = data.getExtras();

                            // Extras set by the camera activity. modelId later picks the upload
                            // call in the view model: 0 or more means a sponsor upload.
                            int modelId = extras.getInt("model");
                            String modelUrl = extras.getString("m_url");
                            String photoUrl = extras.getString("p_url");

                            mViewModel.uploadPhoto(modelId, modelUrl, photoUrl);
                            // The camera flow starts only from the bottom sheet, but a recreated
                            // fragment no longer holds it.
                            if (bottomSheetFragment != null) bottomSheetFragment.dismiss();
                        }
                    }
                });

        // Redraws the grid whatever the result code, because the edit screen works on the same
        // shared photo list.
        editActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        gridAdapter.notifyDataSetChanged();
                    }
                });

        // Only a RESULT_OK from the edit screen makes the profile text redraw.
        editProfileResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if(result.getResultCode() == Activity.RESULT_OK) {
                            setProfileInfos();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_profile, container, false);

        binding.setLifecycleOwner(getmActivity());
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is cleared before reloading. The observer replaces the list's contents, so a
        // pending response followed by the reload can't duplicate any photo.
        App.getInstance().getLoggedUser().getPhotos().clear();
        // Starts the fetch. The response reaches the observer registered on the next line, which
        // is bound to the view lifecycle.
        mViewModel.getPhotos();

        photosLiveDataObserver();
        uploadPhotoProgressObserver();
        uploadResultObserver();

        // Two rows that scroll horizontally, so adapter positions fill the grid column by column.
        binding.gridView.setLayoutManager(new GridLayoutManager(getmActivity(), 2,
                GridLayoutManager.HORIZONTAL, false));

            addAdapter = new AddPhotoAdapter(getmActivity());
            addAdapter.setmClickListener(new AddPhotoAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A non-VIP user at or above Config.MaxPhotosCount gets the upgrade dialog
                    // instead of the bottom sheet. The VIP cap is enforced elsewhere, by
                    // checkMaxPhotosVipReached removing this tile.
                    if(!App.getInstance().getLoggedUser().getAccount().isVip() &&
                            App.getInstance().getLoggedUser().getPhotos().size() >= Config.MaxPhotosCount) {
                        SwitchToVipDialog switchToVipDialog = new SwitchToVipDialog(getmActivity());
                        switchToVipDialog.show(getString(R.string.max_photos_limit));
                    } else {
                        showBottomSheetDialogFragment();
                    }
                }
            });

        // The adapter wraps the same list object that the observer clears and refills, so a notify
        // call is enough for it to show new contents.
        gridAdapter = new PhotosAdapter(App.getInstance().getLoggedUser().getPhotos(), getmActivity());
        gridAdapter.setmClickListener(new PhotosAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is local to gridAdapter, because the ConcatAdapter reports item
                // positions to each child adapter.
                currentPosition = position;
                Intent intent = new Intent(getmActivity(), PhotosEditActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("start_item_position", position);

                // The transition name is the photo id as text, so the edit screen needs a view
                // with that same name for the animation to match.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getmActivity(),
                            view,
                            String.valueOf(((Photo) App.getInstance().getLoggedUser().getPhotos().get(position)).getId()));

                    editActivityResultLauncher.launch(intent, activityOptionsCompat);
                } else {
                    editActivityResultLauncher.launch(intent);
                }
            }
        });

        // The add tile comes first, so grid positions are shifted by one while it is present.
        adapter = new ConcatAdapter(addAdapter, gridAdapter);
        binding.gridView.setAdapter(adapter);
        // Also called after a successful profile edit, so the text stays in sync with the logged
        // user.
        setProfileInfos();

        binding.floatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getmActivity(), EditProfileActivity.class);
                editProfileResultLauncher.launch(intent);
            }
        });
    }

    private void photosLiveDataObserver() {
        mViewModel.getPhotosLiveData().observe(getViewLifecycleOwner(), new Observer<ApiPhotosResponse>() {
            @Override
            public void onChanged(ApiPhotosResponse apiPhotosResponse) {
                // The loading layout is hidden for every response, whether it succeeded or failed.
                binding.prLayout.setVisibility(View.GONE);
                binding.gridView.setVisibility(View.VISIBLE);
                if(apiPhotosResponse.getOk()) {
                    // Clearing and then adding the new photos replaces the contents in place, so
                    // the adapter's reference to the list stays valid.
                    App.getInstance().getLoggedUser().getPhotos().clear();
                    App.getInstance().getLoggedUser().getPhotos().addAll(apiPhotosResponse.getPhotos());
                    checkMaxPhotosVipReached();
                    gridAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getmActivity(), apiPhotosResponse.getError(), Toast.LENGTH_LONG).show();
                    // After a failed load the add tile is dropped. It comes back only when
                    // onViewCreated builds a new ConcatAdapter.
                    adapter. removeAdapter(addAdapter);
                }
            }
        });
    }

    private void uploadPhotoProgressObserver() {
        mViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // The view model signals progress with 0 to open the dialog, values up to 100 to
                // update it, and 101 to close it. For example, 45 sets the bar to 45 of 100.
                if(value == 0) {
                    CreateProgressDialog();
                } else if(value <= 100){
                    UpdateProgressDialog(value);
                } else if(value == 101) {
                    CloseProgressDialog();
                }
            }
        });
    }

    private void uploadResultObserver() {
        mViewModel.getUploadPhotoLiveData().observe(getViewLifecycleOwner(), new Observer<ApiUploadPhotoResponse>() {
            @Override
            public void onChanged(ApiUploadPhotoResponse apiUploadPhotoResponse) {
                // The view model has already appended the new photo to the shared list before
                // posting, so here only a redraw and the VIP cap check are needed.
                if(apiUploadPhotoResponse.getOk()) {
                    gridAdapter.notifyDataSetChanged();
                    checkMaxPhotosVipReached();
                } else {
                    // The server error "Nudity_Error" is replaced by a localized message. Any
                    // other error text is shown as it arrives.
                    if (apiUploadPhotoResponse.getError().equals("Nudity_Error")) {
                        AlertDialogUtil.alertBox(getString(R.string.error), getString(R.string.nudity_error), getmActivity());
                    } else {
                        AlertDialogUtil.alertBox(getString(R.string.error), apiUploadPhotoResponse.getError(), getmActivity());
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_profile, menu);
        MenuItem item = menu.findItem(R.id.profile_likes);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The likes screen opens only for VIP accounts. Others get the upgrade dialog with
                // an empty message.
                if(App.getInstance().getLoggedUser().getAccount().isVip()) {
                    Intent intent = new Intent(getmActivity(), LikesActivity.class);
                    startActivity(intent);
                } else {
                    SwitchToVipDialog vipDialog = new SwitchToVipDialog(getmActivity());
                    vipDialog.show("");
                }
                // Returning false leaves the click unconsumed, so the framework's normal menu
                // handling still runs.
                return false;
            }
        });

        menu.findItem(R.id.profile_overview)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Opens the user's own public profile from their id, long name, gender and
                        // avatar link.
                        Util.StartProfileActivity(null, getmActivity(),
                                App.getInstance().getLoggedUser().getUserId(),
                                App.getInstance().getLoggedUser().getLongName(),
                                App.getInstance().getLoggedUser().getGender(),
                                App.getInstance().getLoggedUser().getAvatar_link());
                        return false;
                    }
                });
    }

    /**
     * Removes the add tile once a VIP account reaches Config.MaxPhotosCountVip, while non-VIP
     * limits are checked when the tile is tapped. ConcatAdapter.removeAdapter returns false and
     * changes nothing if the tile was already removed.
     */
    private void checkMaxPhotosVipReached() {
        if(App.getInstance().getLoggedUser().getAccount().isVip()
                && App.getInstance().getLoggedUser().getPhotos().size() >= Config.MaxPhotosCountVip) {
            adapter.removeAdapter(addAdapter);
        }
    }

    private void setProfileInfos() {

        binding.profileInfos.userInfos.setVisibility(View.VISIBLE);

        binding.profileInfos.userNameSurname.setText(App.getInstance().getLoggedUser().getName() +
                " " + App.getInstance().getLoggedUser().getSurName());

        // A gender of 0 shows f_men, and any other value shows f_women.
        binding.profileInfos.userGender.setText(App.getInstance().getLoggedUser().getGender() == 0 ? R.string.f_men : R.string.f_women);
        int age = App.getInstance().getLoggedUser().getAge();
        // An age of 0 or less is shown as "-".
        binding.profileInfos.userAge.setText(age > 0 ? age+"" : "-");
        // A country code of 0 or less gives "-". A non-empty city is then added after a comma, so
        // a city without a country shows as "-, " followed by the city.
        String address = App.getInstance().getLoggedUser().getCountry() > 0 ? Util.CountryName(getmActivity(), App.getInstance().getLoggedUser().getCountry()) : "-";
        address += App.getInstance().getLoggedUser().getCity() != null && !App.getInstance().getLoggedUser().getCity().equals("") ? ", " + App.getInstance().getLoggedUser().getCity() : "";
        binding.profileInfos.userCountry.setText(address);
    }

    private void showBottomSheetDialogFragment() {
        // The sheet is kept in a field so that the camera and gallery result handlers can dismiss
        // it once a picture comes back.
        bottomSheetFragment = new BottomSheetAddPhoto(new BottomSheetAddPhoto.bottomSheetAddPhotoListener() {
            @Override
            public void onAddPhotoCamClick() {
                uploadCamPicture();
            }

            @Override
            public void onAddPhotoGalleryClick() {
                uploadGalleryPicture();
            }
        });
        bottomSheetFragment.show(getmActivity().getSupportFragmentManager(),
                                  bottomSheetFragment.getTag());
    }

    private void uploadCamPicture()
    {
        //Check if the device has front camera feature or not
        if(!CamUtil.checkCameraHardware(getContext()) || CamUtil.FrontFacingCameraId() < 0)
        {
            // A missing camera and a device with no front camera both lead here.
            AlertDialogUtil.alertBox(getString(R.string.error), getString(R.string.error_frontal_cam), getmActivity());
        }
        else
        {
            // The result returns through camActivityResultLauncher, which uploads the photo
            // together with its model data.
            Intent intent = new Intent(getmActivity(), CamActivity.class);
            camActivityResultLauncher.launch(intent);
        }
    }

    private void uploadGalleryPicture()
    {
        // The picked image's URI comes back in onActivityResult below.
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICTURE_GALLERY_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == PICTURE_GALLERY_RESULT_CODE && resultCode == Activity.RESULT_OK) {
                if (bottomSheetFragment != null) bottomSheetFragment.dismiss();
                // A modelId of -1 with an empty model URL selects the plain upload. The content
                // URI is resolved to a file path before the view model compresses it.
                mViewModel.uploadPhoto(-1, "", PhotoUtil.getRealPathFromURI(getmActivity(), data.getData()));
        }
    }

    private void CreateProgressDialog() {
        progressdialog = new ProgressDialog(getmActivity());
        progressdialog.setIndeterminate(false);
        progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressdialog.setMessage(getmActivity().getResources().getString(R.string.wait_please));
        progressdialog.setCancelable(false);
        progressdialog.setMax(100);
        progressdialog.show();

        // The no-argument Handler binds to the current thread's looper, here the main thread
        // because observers run there. UpdateProgressDialog posts through it.
        handler = new Handler();
    }

    private void UpdateProgressDialog(int pourcentage) {
        // Skips progress that arrives when no dialog is open, for example after a close or after
        // recreation.
        if (progressdialog == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressdialog.setProgress(pourcentage);
            }
        });
    }

    private void CloseProgressDialog() {
        if (progressdialog != null) progressdialog.dismiss();
        // Clearing both fields lets the next 0 value create a fresh dialog, and makes late updates
        // return early.
        progressdialog = null;
        handler = null;
    }

    /**
     * Prepares the return shared-element transition. It scrolls the grid to the photo last opened,
     * maps that photo's image view under its transition name, and holds back the activity's enter
     * transition until the grid's next draw.
     */
    public void onActivityReenter(int requestCode, Intent data) {
        // Scrolling first makes it likely that the target item is laid out when the elements are
        // mapped.
        binding.gridView.scrollToPosition(absPosition());

        getmActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                RecyclerView.ViewHolder holder = binding.gridView.findViewHolderForAdapterPosition(absPosition());

                // If the item still has no view holder, no element is mapped and the default
                // transition runs.
                if (holder == null) {
                    return;
                }
                ImageView selectedView = holder.itemView.findViewById(R.id.image);

                sharedElements.put(selectedView.getTransitionName(), selectedView);
            }
        });
        // Postponed so the transition does not start before the scrolled grid has drawn its target
        // item.
        getmActivity().supportPostponeEnterTransition();

        binding.gridView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Kick off the transition once the view is created
                        binding.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                        getmActivity().supportStartPostponedEnterTransition();
                        // Returning true lets this first frame draw normally.
                        return true;
                    }
                });
    }

    /**
     * Converts currentPosition to a ConcatAdapter position. With the add tile present, photo index
     * 3 becomes position 4. Once the tile is removed, it stays 3.
     */
    private int absPosition() {
        if(adapter.getAdapters().contains(addAdapter)) {
            return currentPosition + 1;
        }
        return currentPosition;
    }
}
