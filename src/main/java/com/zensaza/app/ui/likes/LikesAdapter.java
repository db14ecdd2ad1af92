/*
 * Binds a paged list of UserLikes to a RecyclerView, plus one optional trailing row that shows the
 * state of loading the next page. getItemCount adds that row whenever hasExtraRow holds, and
 * getItemViewType marks the last position as TYPE_PROGRESS. onCreateViewHolder and
 * onBindViewHolder then pick the matching holder for each position. setNetworkState compares
 * whether the row is present before and after a state change and sends the matching insert, remove
 * or change notification. Row taps go to the LikesClickListener passed to the constructor.
 */
package com.zensaza.app.ui.likes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.databinding.UserLikeItemBinding;
import com.zensaza.app.models.UserA;
import com.zensaza.app.models.UserLikes;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class LikesAdapter extends PagedListAdapter<UserLikes,RecyclerView.ViewHolder> {

    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;
    private NetworkState networkState;
    private Context context;
    private LikesClickListener listener;

    public LikesAdapter(Context context, LikesClickListener listener) {
        // DIFF_CALLBACK lets the paged adapter work out which rows changed between submitted
        // lists.
        super(UserLikes.DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_PROGRESS) {
            NetworkItemBinding networkItemBinding =
                    NetworkItemBinding.inflate(layoutInflater, parent, false);
            viewHolder = new NetworkStateItemViewHolder(networkItemBinding);
        } else {
            UserLikeItemBinding userItemBinding =
                    UserLikeItemBinding.inflate(layoutInflater, parent, false);
            viewHolder = new UsersViewHolder(userItemBinding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that isn't a user row is the status row, which is bound to the adapter's
        // current network state rather than to a list item.
        if (holder instanceof UsersViewHolder)
            ((UsersViewHolder) holder).bindTo(getItem(position));
        else
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
    }

    @Override
    public int getItemCount() {
        // super.getItemCount is the number of loaded likes; for example, 20 likes while a page is
        // loading gives 21 rows.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 likes plus the extra row, position 20 is the status row and positions 0 to 19
        // are likes.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean hasExtraRow() {
        // The row is shown for any non-null state other than the shared LOADED instance, so both
        // RUNNING and FAILED show it; the comparison is by reference.
        return networkState != null && networkState != NetworkState.LOADED;
    }

    public void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        // Example with 20 likes: going from LOADED to RUNNING adds the row, the count becomes 21,
        // and position 20 is inserted. Going from RUNNING to LOADED drops the row, and the count
        // falls back to 20, which is the index the row had.
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow)
                notifyItemRemoved(getItemCount());
            else
                notifyItemInserted(getItemCount() - 1);
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public class UsersViewHolder extends RecyclerView.ViewHolder {

        private UserLikeItemBinding binding;

        public UsersViewHolder(UserLikeItemBinding rowBinding) {
            super(rowBinding.getRoot());
            binding = rowBinding;
        }

        public void bindTo(UserLikes userLikes) {
            binding.ago.setText(Util.covertTimeToText(context,userLikes.getDate_add()));
            // Name and surname are joined with one space.
            binding.userName.setText(userLikes.getUser().getName() + " " + userLikes.getUser().getSurName());
            binding.userView.setVip(userLikes.getUser().getAccount().isVip());
            binding.userView.renderAvatar(userLikes.getUser().getGender(), userLikes.getUser().getAvatar_link());
            binding.userView.setUserStatus(userLikes.getUser().getStatus());
            binding.userDescription.setText(Util.buildDescription(context,userLikes.getUser()));

            // The listener is set again on each bind, so a recycled row reports the user it
            // currently shows.
            binding.itemRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(v,userLikes.getUser());
                    }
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
            // The progress bar shows only while RUNNING and the error text only on FAILED, so a
            // null state hides both.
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

    public interface LikesClickListener {
        /**
         * Receives the clicked row view and the user who gave the like.
         */
        void onItemClick(View v, UserA userA);

    }
}
