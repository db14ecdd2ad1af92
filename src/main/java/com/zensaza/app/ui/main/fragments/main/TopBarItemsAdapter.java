/*
 * Shows a list of users with each user's photo, status, and verified and VIP badges, and passes
 * taps on a photo to ItemClickListener. setTopBarUsersList swaps the backing list without
 * notifying RecyclerView, so the caller must signal the change for rows to update.
 */
package com.zensaza.app.ui.main.fragments.main;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.TopBarUserItemBinding;
import com.zensaza.app.models.User;

import java.util.ArrayList;
import java.util.List;

public class TopBarItemsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<User> topBarUsersList;
    private ItemClickListener mClickListener;

    public TopBarItemsAdapter(Context context, ItemClickListener itemClickListener) {
        mContext = context;
        // Starting with an empty list makes getItemCount return 0 before data arrives instead of
        // failing on null.
        setTopBarUsersList(new ArrayList<>());
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onTBIItemClick(View view, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TopBarUserItemBinding binding = TopBarUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TopBarItemsAdapter.TopBarItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopBarItemViewHolder viewHolder = (TopBarItemViewHolder) holder;
        viewHolder.bindTo(getTopBarUsersList().get(position), position);
    }

    @Override
    public int getItemCount() {
        return getTopBarUsersList().size();
    }

    public void setTopBarUsersList(List<User> users) {
        // Stores the given list itself and sends no change notification.
        topBarUsersList = users;
    }

    public List<User> getTopBarUsersList() {
        return topBarUsersList;
    }

    public class TopBarItemViewHolder extends RecyclerView.ViewHolder {

        private TopBarUserItemBinding binding;

        public TopBarItemViewHolder(TopBarUserItemBinding topBarUserItemBinding) {
            super(topBarUserItemBinding.getRoot());
            binding = topBarUserItemBinding;
        }

        public void bindTo(User user, int position) {
            user.buildProfilePhoto(mContext, binding.userView);
            user.buildProfileStatus(mContext, binding.userStatus);

            // GONE removes a badge from the layout, so no space is left where it would appear.
            binding.profileVerified.setVisibility((user.getAccount().isVerified()) ? View.VISIBLE : View.GONE);
            binding.profileVip.setVisibility((user.getAccount().isVip()) ? View.VISIBLE : View.GONE);

            // setTransitionName exists only from API 21, so older devices skip giving the photo
            // the user id as its transition name.
            if (Build.VERSION.SDK_INT >= 21 ) {
                binding.userView.setTransitionName(String.valueOf(user.getUserId()));
            }

            binding.userView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // Reports the position the row had when it was bound.
                        mClickListener.onTBIItemClick(v, position);
                    }
                }
            });
        }
    }
}
