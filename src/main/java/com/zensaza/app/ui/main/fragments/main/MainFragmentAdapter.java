/*
 * Binds a paged list of users to grid cells and appends one extra footer row whenever the paging
 * network state is neither null nor LOADED. getItemCount and getItemViewType add that row after
 * the last user. setNetworkState sends insert, remove or change notifications for it. User cells
 * show the name, photo, badges, description and status. Taps on the avatar go to ItemClickListener
 * with the holder's position.
 */
package com.zensaza.app.ui.main.fragments.main;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.databinding.UsersItemBinding;
import com.zensaza.app.models.User;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class MainFragmentAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {

    private Context context;
    private NetworkState networkState;
    private ItemClickListener mClickListener;

    public MainFragmentAdapter(Context context, ItemClickListener listener) {
        super(User.DIFF_CALLBACK);
        this.context = context;
        mClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the footer uses TYPE_PROGRESS, so every other view type inflates a user cell.
        if (viewType == MainFragment.TYPE_PROGRESS) {
            NetworkItemBinding binding = NetworkItemBinding.inflate(inflater, parent, false);
            viewHolder = new NetworkStateItemViewHolder(binding);
        } else {
            UsersItemBinding binding = UsersItemBinding.inflate(inflater, parent, false);
            viewHolder = new UsersViewHolder(binding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem may return null while the PagedList is still loading.
        if (holder instanceof UsersViewHolder)
            ((UsersViewHolder) holder).bindTo(getItem(position), position);
        else
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
    }


    public class UsersViewHolder extends RecyclerView.ViewHolder {
        private UsersItemBinding binding;

        public UsersViewHolder(UsersItemBinding usersItemBinding) {
            super(usersItemBinding.getRoot());
            binding = usersItemBinding;
        }

        /**
         * The click listener receives the holder's current adapter position at click time.
         */
        public void bindTo(User user, int position) {
            binding.userName.setText(user.getName() + " " + user.getSurName());
            user.buildProfilePhoto(context, binding.userAvatar);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                binding.userAvatar.setTransitionName(String.valueOf(user.getUserId()));
            binding.profileVerified.setVisibility(user.getAccount().isVerified() ? View.VISIBLE : View.GONE);
            binding.profileVip.setVisibility(user.getAccount().isVip() ? View.VISIBLE : View.GONE);
            binding.userDescription.setText(Util.buildDescription(context, user));
            user.buildProfileStatus(context, binding.userStatus);
            binding.profileReserved.setVisibility(user.isReserved() ? View.VISIBLE : View.GONE);

            binding.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = getAdapterPosition();
                    // NO_POSITION occurs when the holder is no longer bound to a position, for
                    // example during removal; such clicks are dropped.
                    if (mClickListener != null && currentPosition != RecyclerView.NO_POSITION)
                        mClickListener.onMFAItemClick(view, currentPosition);
                }
            });

        }
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(NetworkItemBinding networkItemBinding) {
            super(networkItemBinding.getRoot());
            binding = networkItemBinding;
        }

        public void bindView(NetworkState networkState) {
            // A null state hides both the progress bar and the error text. The bar shows only
            // while RUNNING, and the message only when FAILED.
            if (networkState != null && networkState.getStatus() == NetworkState.Status.RUNNING)
                binding.progressBar.setVisibility(View.VISIBLE);
            else
                binding.progressBar.setVisibility(View.GONE);

            if (networkState != null && networkState.getStatus() == NetworkState.Status.FAILED) {
                binding.errorMsg.setVisibility(View.VISIBLE);
                binding.errorMsg.setText(networkState.getMsg());
            } else {
                binding.errorMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 loaded users with a LOADING state give 21 rows, the last one being the
        // footer.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasExtraRow() && position == getItemCount() - 1)
            return MainFragment.TYPE_PROGRESS;
        else
            return MainFragment.TYPE_ITEM;
    }

    public boolean hasExtraRow() {
        // Compared by reference, so a state is treated as loaded only when it is the shared LOADED
        // instance.
        return networkState != null && networkState != NetworkState.LOADED;
    }

    public void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        // Example with 20 users: if the footer goes away, the count is already 20, so index 20 is
        // removed. If it appears, the count becomes 21 and index 20 is inserted. If it stays but
        // the state object differs, index 20 is rebound.
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow)
                notifyItemRemoved(getItemCount());
            else
                notifyItemInserted(getItemCount() - 1);
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public interface ItemClickListener {
        void onMFAItemClick(View view, int position);
    }

}
