/*
 * Pages friends into a RecyclerView and can add one footer row that shows load progress or an
 * error for later pages. The footer exists whenever the state set by setNetworkState is non-null
 * and not NetworkState.LOADED. It is always the last position, after every friend. setNetworkState
 * compares the footer before and after the change and sends the matching insert, remove or change
 * notification. Row clicks go to the FriendClickListener passed in.
 */
package com.zensaza.app.ui.profile.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.FriendItemBinding;
import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.models.Friend;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class FriendsAdapter extends PagedListAdapter<Friend, RecyclerView.ViewHolder> {

    /**
     * View types: 0 is the footer row, 1 is a friend row.
     */
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;

    private NetworkState networkState;
    private FriendClickListener listener;
    private Context context;

    public FriendsAdapter(Context context, FriendClickListener listener) {
        super(Friend.DIFF_CALLBACK);
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PROGRESS) {
            NetworkItemBinding itemBinding = NetworkItemBinding.inflate(inflater, parent, false);
            return new NetworkStateItemViewHolder(itemBinding);
        } else {
            FriendItemBinding binding = FriendItemBinding.inflate(inflater, parent, false);
            return new FriendsViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders are told apart by class. Only friend rows read a PagedList item, so the footer
        // position never calls getItem.
        if (holder instanceof FriendsViewHolder) {
            ((FriendsViewHolder) holder).bindTo(getItem(position), position);
        } else {
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
        }
    }

    @Override
    public int getItemCount() {
        // With 20 loaded friends and a LOADING state, this returns 21 and position 20 is the
        // footer.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasExtraRow() && position == getItemCount() - 1) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean hasExtraRow() {
        // LOADED is compared by identity, so any other state object keeps the footer, including a
        // FAILED one with a message.
        if (networkState != null && networkState != NetworkState.LOADED) {
            return true;
        } else {
            return false;
        }
    }

    public void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        // Example with 20 friends: going from LOADING to LOADED drops the footer, and getItemCount
        // is then 20, which is the old footer position. Going from null to LOADING adds it, the
        // count is 21, and position 20 is inserted.
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(getItemCount());
            } else {
                notifyItemInserted(getItemCount() - 1);
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {

        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(NetworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public void bindView(NetworkState networkState) {

            // A null state shows neither the spinner nor the message.
            if (networkState != null && networkState.getStatus() == NetworkState.Status.RUNNING) {
                binding.progressBar.setVisibility(View.VISIBLE);
            } else {
                binding.progressBar.setVisibility(View.GONE);
            }

            if (networkState != null && networkState.getStatus() == NetworkState.Status.FAILED) {
                binding.errorMsg.setVisibility(View.VISIBLE);
                binding.errorMsg.setText(networkState.getMsg());
            } else {
                binding.errorMsg.setVisibility(View.GONE);
            }
        }
    }

    public class FriendsViewHolder extends RecyclerView.ViewHolder {
        private FriendItemBinding binding;

        public FriendsViewHolder(FriendItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bindTo(Friend friend, int position) {
            binding.userName.setText(friend.getLongName());
            binding.userView.renderAvatar(friend.getGender(), friend.getAvatar_link());
            binding.userView.setUserStatus(friend.getStatus());
            binding.userView.setVip(friend.getAccount().isVip());
            binding.userDescription.setText(Util.buildDescription(context, friend));

            // The listener is set on every bind, so a recycled row reports the friend now bound to
            // it.
            binding.friendRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, friend);
                }
            });
        }
    }

    public interface FriendClickListener {
        void onItemClick(View view, Friend friend);
    }
}
