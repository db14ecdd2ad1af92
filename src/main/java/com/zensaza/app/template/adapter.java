/*
 * Fills a RecyclerView with photo rows, each inflated from the profile photo item binding and
 * wrapped in a PhotoViewHolder. onCreateViewHolder builds the holder, and onBindViewHolder hands
 * it the Photo at that position along with the position itself.
 */
package com.zensaza.app.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.ProfilePhotoItemBinding;
import com.zensaza.app.models.Photo;

import java.util.List;

public class adapter extends RecyclerView.Adapter {


    /**
     * Rows are read by index from this list, so every position RecyclerView binds must be below
     * its size.
     */
    private List<Photo> photos;
    private Context mContext;


    /**
     * Contract for reporting a tapped row as its view plus its adapter position.
     */
    public interface ItemClickListener {
        void onTBIItemClick(View view, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row layout's params apply.
        ProfilePhotoItemBinding binding = ProfilePhotoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PhotoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a PhotoViewHolder for every view type.
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        photoViewHolder.bindTo(photos.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly, so an empty or missing list shows no rows.
        return photos == null ? 0 : photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ProfilePhotoItemBinding binding;

        public PhotoViewHolder(ProfilePhotoItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bindTo(Photo photo, int numLongClick) {

        }
    }
}
