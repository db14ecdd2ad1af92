/*
 * Shows a paged list of likes as rows, followed by one extra footer row that reports loading
 * progress or a failure message whenever the network state is neither null nor LOADED. Both
 * getItemCount and getItemViewType depend on hasExtraRow, so the footer always sits at the last
 * position, after every paged item. setNetworkState compares whether the footer exists before and
 * after a change, then sends the matching insert, remove or change notification. Row clicks are
 * forwarded to the FavoritesClickListener given to the constructor.
 */
package com.zensaza.app.ui.main.fragments.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.databinding.UserLikeItemBinding;
import com.zensaza.app.models.UserLikes;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class FavoritesAdapter extends PagedListAdapter<UserLikes, RecyclerView.ViewHolder> {

    private NetworkState networkState;
    /**
     * getItemViewType returns TYPE_PROGRESS only for the last position, and only while the footer
     * exists; every other position is TYPE_ITEM.
     */
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private FavoritesClickListener listener;

    public FavoritesAdapter(Context context, FavoritesClickListener listener) {
        // The paging base class uses this callback to diff each submitted PagedList against the
        // previous one.
        super(UserLikes.DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PROGRESS) {
            NetworkItemBinding binding = NetworkItemBinding.inflate(inflater, parent, false);
            return new NetworkStateItemViewHolder(binding);
        } else {
            UserLikeItemBinding binding = UserLikeItemBinding.inflate(inflater, parent, false);
            return new UsersViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders never reach getItem, because the footer position lies past the paged
        // items and getItem only covers positions below super.getItemCount().
        if (holder instanceof UsersViewHolder) {
            ((UsersViewHolder) holder).bindTo(getItem(position));
        } else {
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
        }
    }

    @Override
    public int getItemCount() {
        // With 20 loaded items and a LOADING state this returns 21, and the footer takes position
        // 20.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount() here is the overridden count, so it already includes the footer.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean hasExtraRow() {
        // The comparison is by reference, so only the shared LOADED instance hides the footer; any
        // other non-null state, such as a failure, shows it.
        return networkState != null && networkState != NetworkState.LOADED;
    }


    public class UsersViewHolder extends RecyclerView.ViewHolder {

        private UserLikeItemBinding binding;


        public UsersViewHolder(UserLikeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        public void bindTo(UserLikes userLikes) {
            // The relative time text is built from the like's date_add value through Util.
            binding.ago.setText(Util.covertTimeToText(context, userLikes.getDate_add()));
            binding.userName.setText(userLikes.getUser().getLongName());
            binding.userView.setVip(userLikes.getUser().getAccount().isVip());
            binding.userView.renderAvatar(userLikes.getUser().getGender(), userLikes.getUser().getAvatar_link());
            binding.userView.setUserStatus(userLikes.getUser().getStatus());
            binding.userDescription.setText(Util.buildDescription(context, userLikes.getUser()));

            // A new listener is set on every bind, so a recycled row reports the item it currently
            // shows rather than an earlier one.
            binding.itemRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a click does nothing.
                    if (listener != null) {
                        listener.onItemClick(view, userLikes);
                    }
                }
            });
        }
    }

    public void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // The new state has already been stored, so the count no longer includes the
                // footer and equals the footer's old index. For example, 20 items plus a footer
                // gave 21; after LOADED the count is 20, so position 20 is removed.
                notifyItemRemoved(getItemCount());
            } else {
                // The count now includes the new footer, so the last index is where it was
                // inserted.
                notifyItemInserted(getItemCount() - 1);
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public interface FavoritesClickListener {
        void onItemClick(View view, UserLikes userLikes);
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {

        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(NetworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView(NetworkState networkState) {
            // The progress bar shows only for RUNNING and the message only for FAILED; a null
            // state hides both.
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
}
