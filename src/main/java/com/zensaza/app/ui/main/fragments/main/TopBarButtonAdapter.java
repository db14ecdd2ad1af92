/*
 * Adapter with exactly one item that shows the logged-in user's profile photo as a button. A tap
 * on the button is passed to ItemClickListener with the item's position, which is always 0.
 */
package com.zensaza.app.ui.main.fragments.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.app.App;
import com.zensaza.app.databinding.TopBarButtonBinding;
import com.zensaza.app.models.LoggedUser;

public class TopBarButtonAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ItemClickListener mClickListener;

    public TopBarButtonAdapter(Context context, ItemClickListener itemClickListener) {
        mContext = context;
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onTBBItemClick(View view, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TopBarButtonBinding binding = TopBarButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TopBarButtonAdapter.TopBarButtonViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        TopBarButtonViewHolder viewHolder = (TopBarButtonViewHolder) holder;

        // The logged user is read from App on every bind, so the photo reflects the user who is
        // current when the row is bound; a null user here would fail.
        LoggedUser loggedUser = App.getInstance().getLoggedUser();

        loggedUser.buildProfilePhoto(mContext, viewHolder.binding.topUserIcon);

        viewHolder.binding.btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (mClickListener != null) {
                    mClickListener.onTBBItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter always has a single item.
        return 1;
    }

    public class TopBarButtonViewHolder extends RecyclerView.ViewHolder {
        private TopBarButtonBinding binding;

        public TopBarButtonViewHolder(TopBarButtonBinding topBarButtonBinding) {
            super(topBarButtonBinding.getRoot());
            binding = topBarButtonBinding;
        }
    }
}
