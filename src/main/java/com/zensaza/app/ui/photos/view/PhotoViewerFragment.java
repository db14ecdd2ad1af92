/*
 * Shows one photo of the pager at full size, with a like button and a like count. onViewCreated
 * resolves the photo id, from saved state or from the photo passed to the constructor, and gets a
 * PhotoViewerModel keyed by that id. It then pushes the photo into the model, whose photo LiveData
 * drives initView, so the view is built only through that observer. Like taps go to the model, and
 * its progress and result events toggle the button and refresh the count.
 */
package com.zensaza.app.ui.photos.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zensaza.app.R;
import com.zensaza.app.databinding.FragmentItemPhoto;
import com.zensaza.app.lib.GlideApp;
import com.zensaza.app.models.Photo;
import com.zensaza.app.network.ApiResult;
import com.zensaza.app.ui.BaseFragment;
import com.zensaza.app.utils.Util;
import com.facebook.FacebookSdk;
import com.like.LikeButton;
import com.like.OnLikeListener;

public class PhotoViewerFragment extends BaseFragment {
    private PhotoViewerModel mViewModel;
    private FragmentItemPhoto binding;
    private Photo photo;
    /**
     * Lets a recreated fragment, which is built without a photo, find its model again; it is
     * written to the bundle in onSaveInstanceState.
     */
    private int PhotoId;

    public PhotoViewerFragment(){ }

    public PhotoViewerFragment(Photo photo) {
        this.photo = photo;
    }

    public static PhotoViewerFragment newInstance(Photo photo) {
        return new PhotoViewerFragment(photo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_photo,
                container, false);


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation the photo field is null, so the id comes from the bundle and saveCurPhoto
        // below is skipped. The photo then has to come from the model's state handle.
        if(savedInstanceState != null){
            PhotoId = savedInstanceState.getInt("photo_id");

        }else {
            PhotoId = photo.getId();
        }

        // The string form of the id is the key, so the model is found again under the same key
        // after recreation.
        mViewModel =  new ViewModelProvider(this).get(String.valueOf(PhotoId), PhotoViewerModel.class);

        if(photo != null) mViewModel.saveCurPhoto(photo);

        mViewModel.getPhotoLiveData().observe(getViewLifecycleOwner(), new Observer<Photo>() {
            @Override
            public void onChanged(Photo photo) {
                PhotoViewerFragment.this.photo = photo;
                initView();
            }
        });

        mViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Blocks further taps while a like request is in flight.
                binding.likeIcon.setEnabled(!aBoolean);
            }
        });

        mViewModel.getLikesResponseLiveData().observe(getViewLifecycleOwner(), new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult apiResult) {
                if(apiResult.isOk()){
                    updateLikesCount();
                }else{
                    // LikeButton has already flipped itself on the tap, so a failed request flips
                    // it back; the count is redrawn from the photo, which the model left
                    // unchanged.
                    binding.likeIcon.setLiked(!binding.likeIcon.isLiked());
                    Toast.makeText(getmActivity(), apiResult.getError(), Toast.LENGTH_LONG).show();
                    updateLikesCount();
                }

            }
        });

    }

    private void initView(){
        binding.selfie.setVisibility(photo.getSponsoring() == 1 ? View.VISIBLE: View.GONE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PhotosViewActivity reads this name back when it maps the return shared element.
            binding.photo.setTransitionName(String.valueOf(photo.getId()));
        }


        loadMaxUrlImage();

        // The button shows as liked whenever likes_id is positive.
        binding.likeIcon.setLiked(photo.getLikes_id() > 0);
        updateLikesCount();

        binding.likeIcon.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // 1 means like and 0 means unlike. On success the model updates this same photo
                // object, and updateLikesCount then reads the new count from it.
                mViewModel.likePhoto(photo, 1);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mViewModel.likePhoto(photo, 0);
            }
        });
    }

    private void updateLikesCount(){
        // A count of zero or less hides the label and clears its text. A count of 5 shows the
        // rough form of 5 followed by the like_photo string.
        binding.likesCount.setVisibility(photo.getLikes() > 0 ? View.VISIBLE: View.GONE);

        binding.likesCount.setText(photo.getLikes() > 0
                ? Util.getRoughNumber(photo.getLikes()) + " " + getString(R.string.like_photo) : "");

    }

    private void loadMaxUrlImage(){
        // A null or empty URL leaves the view untouched and the progress bar in whatever state it
        // had.
        if(photo.getUrl_max() == null || photo.getUrl_max().equals("")) return;

        binding.progressBar.setVisibility(View.VISIBLE);

        GlideApp.with(FacebookSdk.getApplicationContext())
                .load(photo.getUrl_max())
                .error(R.drawable.ic_empty_image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still place the error drawable into the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable on the view as usual.
                        return false;
                    }
                })
                .into(binding.photo);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("photo_id", PhotoId);
        super.onSaveInstanceState(outState);
    }
}
