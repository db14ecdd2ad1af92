/*
 * Binds a list of Photo entries into profile thumbnail cells for a RecyclerView. Each cell loads
 * the photo's small URL with Glide and falls back to a not-found drawable on error. When blurring
 * is on, the image is pixelated with a mosaic transform. Cells show a badge for sponsored photos
 * and report clicks by position to an optional listener.
 */
package com.zensaza.app.ui.profile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zensaza.app.R;
import com.zensaza.app.models.Photo;

import java.util.List;

import net.scarlettsystems.android.glide.Mosaic;

public class UserMediasAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference, not copied, and getItemCount and binding read it directly, so
     * outside changes need a matching notify call.
     */
    private List<Photo> mData;
    private Context mContext;
    /**
     * Set once in the constructor and applied to every thumbnail.
     */
    private boolean blur;

    private ItemClickListener mClickListener;

    public UserMediasAdapter(List<Photo> data, boolean blurThumbnails, Context context) {
        this.mData = data;
        mContext = context;
        blur = blurThumbnails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_profile_photo, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder myView = (ViewHolder) holder;

        final Photo medias = mData.get(position);

        RequestBuilder<Drawable> builder = Glide.with(mContext).load(medias.getUrl_min()).error(R.drawable.mqttchat_photo_not_found);
        if (blur) {
            // The mosaic transform, set with setByWidth(20), is added only when blur was
            // requested.
            builder.apply(new RequestOptions().transform(new Mosaic().setByWidth(20)));
        }
        builder.into(myView.image);

        // The badge shows only when getSponsoring() is exactly 1. Any other value hides it.
        myView.selfie.setVisibility(medias.getSponsoring() == 1 ? View.VISIBLE : View.GONE);

        // setTransitionName exists only from API 21. The name is the photo id, so a shared-element
        // transition can match this image by id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myView.image.setTransitionName(String.valueOf(medias.getId()));
        }

        // set click listener
        myView.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, and does nothing if no listener has
                // been set.
                if (mClickListener != null) mClickListener.onItemClick(v, position);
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView selfie;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            selfie = itemView.findViewById(R.id.selfie);
        }
    }
}
