package com.zensaza.app.ui.profile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zensaza.app.R;
import com.zensaza.app.models.Friend;

import java.util.List;

import net.scarlettsystems.android.glide.Mosaic;

/**
 * Shows a user's friends as a strip of avatars. When the list is token-gated the avatars are
 * blurred with a mosaic.
 */
public class UserContactsAdapter extends RecyclerView.Adapter {

    private List<Friend> mData;
    private Context mContext;
    private boolean blur;

    private ItemClickListener mClickListener;

    public UserContactsAdapter(List<Friend> data, boolean blurThumbnails, Context context) {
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

        final Friend friend = mData.get(position);

        // A missing avatar shows the default picture of the friend's gender.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(friend.getAvatar_link())
                .error(friend.getGender() > 0 ? R.drawable.avatar_girl : R.drawable.avatar_men);
        if (blur) {
            builder.apply(new RequestOptions().transform(new Mosaic().setByWidth(20)));
        }
        builder.into(myView.image);

        myView.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
