package com.zensaza.app.ui.main.fragments.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.lib.GlideApp;
import com.zensaza.app.models.Photo;

import java.util.List;

/**
 * The logged user's photos in the profile grid. The list is held by reference, so the caller
 * notifies the adapter after changing it.
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {

    private List<Photo> mData;
    private Context mContext;
    private ItemClickListener mClickListener;

    public PhotosAdapter(List<Photo> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_profile_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Photo photo = mData.get(position);
        GlideApp.with(mContext).load(photo.getUrl_min()).placeholder(R.drawable.ic_empty_image).error(R.drawable.ic_empty_image).into(holder.image);
        holder.selfie.setVisibility(photo.getSponsoring() == 1 ? View.VISIBLE : View.GONE);
        // The photo id is the shared element name the edit screen gives the same photo.
        holder.image.setTransitionName(String.valueOf(photo.getId()));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position within this adapter, which indexes the photo list also when the add
                // tile comes first in the grid.
                if (mClickListener != null) mClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setmClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView selfie;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            selfie = itemView.findViewById(R.id.selfie);
        }
    }
}
