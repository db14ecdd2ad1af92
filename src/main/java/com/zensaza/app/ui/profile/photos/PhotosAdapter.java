/*
 * Binds each Photo in a list to a grid cell showing its thumbnail, like count, a badge and a like
 * button, and forwards taps to an ItemClickListener with the cell's position. The adapter never
 * edits the photos itself. The listener acts on them, and refreshes come from
 * notifyDataSetChanged, called either by the listener or here after a like animation.
 */
package com.zensaza.app.ui.profile.photos;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.databinding.ProfilePhotoItemBinding;
import com.zensaza.app.lib.GlideApp;
import com.zensaza.app.models.Photo;
import com.like.LikeButton;
import com.like.OnAnimationEndListener;
import com.like.OnLikeListener;
import com.lanmeza.mqttchat.core.util.Util;

import java.util.List;

public class PhotosAdapter extends RecyclerView.Adapter {

    private List<Photo> photos;
    private Context mContext;
    private ItemClickListener listener;

    public PhotosAdapter(Context context, List<Photo> data, ItemClickListener listener){
        mContext = context;
        photos = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProfilePhotoItemBinding binding = ProfilePhotoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PhotoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((PhotoViewHolder)holder).bindTo(photos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ProfilePhotoItemBinding binding;

        public PhotoViewHolder(ProfilePhotoItemBinding view) {
            super(view.getRoot());
            binding = view;
        }

        public void bindTo(Photo photo, int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Gives the image the photo id as its transition name, the same string
                // PhotosActivity passes when it starts the shared-element transition.
                binding.image.setTransitionName(String.valueOf(photo.getId()));
            }

            binding.likesCount.setText(Util.countToStr(photo.getLikes()));
            // The count is hidden at zero: 0 likes shows no text, while 12 likes shows the
            // countToStr form of 12.
            binding.likesCount.setVisibility(photo.getLikes() > 0? View.VISIBLE : View.GONE);
            // The badge appears only when getSponsoring() is exactly 1.
            binding.selfie.setVisibility(photo.getSponsoring() == 1? View.VISIBLE : View.GONE);

            GlideApp.with(mContext).load(photo.getUrl_min()).placeholder(R.drawable.ic_empty_image).error(R.drawable.ic_empty_image).into(binding.image);
            // The button shows as liked when likes_id is positive, which is how a redraw restores
            // it from the data.
            binding.likeIcon.setLiked(photo.getLikes_id() >0);
            binding.likeIcon.setOnAnimationEndListener(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(LikeButton likeButton) {
                    // After the like animation the whole list is rebound, so every button and
                    // count is reset from the current Photo values.
                    notifyDataSetChanged();
                }
            });
            binding.likeIcon.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // The listener gets the position captured at bind time and looks the photo up
                    // by that index.
                    listener.onLikesItemClick(position);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    listener.onUnLikesItemClick(position);
                }
            });


            binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }


    /**
     * Implemented by PhotosActivity: onItemClick opens the viewer from the tapped image, and the
     * two like callbacks send a like or an unlike for that position.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);
        void onLikesItemClick(int position);
        void onUnLikesItemClick(int position);
    }

}
