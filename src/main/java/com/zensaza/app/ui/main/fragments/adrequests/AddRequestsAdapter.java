/*
 * Shows friend request notifications in a RecyclerView and appends one extra row at the end while
 * the paging state is anything other than LOADED. The network state pushed in by setNetworkState
 * decides both the row count and the type of the last row. setNetworkState compares whether the
 * extra row existed before and after the change, and sends the matching insert, remove or change
 * notification. Item rows forward clicks to the listener given at construction.
 */
package com.zensaza.app.ui.main.fragments.adrequests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.databinding.NotificationItemBinding;
import com.zensaza.app.models.FriendsRequestNotification;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class AddRequestsAdapter extends PagedListAdapter<FriendsRequestNotification, RecyclerView.ViewHolder> {

    /**
     * View type for the trailing row, which shows load progress or an error message.
     */
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private AdRequestsClickListener listener;
    /**
     * Stays null until the first setNetworkState call, and a null state means there is no extra
     * row.
     */
    private NetworkState networkState;

    public interface AdRequestsClickListener {
        public void onItemClick(View view, FriendsRequestNotification adRequest);
    }

    public AddRequestsAdapter(Context context, AdRequestsClickListener listener) {
        super(FriendsRequestNotification.DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
    }

    public class AddRequestsViewHolder extends RecyclerView.ViewHolder {

        private NotificationItemBinding binding;

        public AddRequestsViewHolder(NotificationItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;

        }

        public void bindTo(FriendsRequestNotification adR, int position) {


            binding.ago.setText(Util.covertTimeToText(context,adR.getDateReq()));

            binding.userView.renderAvatar(adR.getUser().getGender(), adR.getUser().getAvatar_link());
            binding.userView.setUserStatus(adR.getUser().getStatus());
            binding.userName.setText(adR.getUser().getLongName());
            // Falls back to the stock request text when the message is null or empty.
            binding.notificationTxt.setText((adR.getMessage() != null && !adR.getMessage().equals("")) ? adR.getMessage() : context.getString(R.string.AD_REQUEST_TXT));

            binding.notificationRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Clicks are ignored when no listener was given.
                    if (listener != null) {
                        listener.onItemClick(view, adR);
                    }
                }

            });
        }

    }

    @Override
    public int getItemCount() {
        // For example, 20 loaded items while LOADING gives 21 rows, and the last of them is the
        // progress row.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {
        // Only the final position becomes the progress row, and only while hasExtraRow holds.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean hasExtraRow() {
        // Compares by reference against the LOADED constant, so any other state keeps the row,
        // FAILED included.
        return networkState != null && networkState != NetworkState.LOADED;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =  LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PROGRESS) {
            NetworkItemBinding binding = NetworkItemBinding.inflate(layoutInflater, parent, false);
            return new NetworkStateItemViewHolder(binding);
        } else {
            NotificationItemBinding binding =  NotificationItemBinding.inflate(layoutInflater, parent, false);
            return new AddRequestsViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class. getItem is reached only for positions inside the paged
        // list, because the extra row is always last.
        if (holder instanceof AddRequestsViewHolder) {
            ((AddRequestsViewHolder) holder).bindTo(getItem(position), position);
        } else {
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
        }
    }

    public void setNetworkState(NetworkState newNetworkState) {
        // Captures the old state and the old row presence before assigning, because hasExtraRow
        // reads the field.
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        if (previousExtraRow!=newExtraRow) {
            if (previousExtraRow) {
                // After removal getItemCount already excludes the row, so it equals the removed
                // row's former index; with 20 items, row 20 is removed.
                notifyItemRemoved(getItemCount());
            } else {
                // The new row is the last one, at index getItemCount() - 1.
                notifyItemInserted(getItemCount() - 1);
            }
        } else {
            // When the row stays, it is redrawn only if the state object changed, for example from
            // LOADING to FAILED.
            if (newExtraRow && previousState != newNetworkState) {
                notifyItemChanged(getItemCount()-1);
            }
        }
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {

        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(NetworkItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bindView(NetworkState networkState) {
            // RUNNING shows the spinner and FAILED shows the message; null or any other state
            // hides both.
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
