/*
 * Paged adapter that lists notifications and adds one footer row at the end while the network
 * state is set and is not LOADED. Notifications arrive through the PagedListAdapter base class.
 * setNetworkState decides whether the footer appears, disappears or changes and sends the matching
 * notify call. Read and unread notifications are drawn in different styles. Each tap on a row
 * passes that row's Notification to the listener.
 */
package com.zensaza.app.ui.main.fragments.notifications;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;
import com.zensaza.app.databinding.NetworkItemBinding;
import com.zensaza.app.databinding.NotificationItemBinding;
import com.zensaza.app.models.notifications.Notification;
import com.zensaza.app.utils.NetworkState;
import com.zensaza.app.utils.Util;

public class NotificationsAdapter extends PagedListAdapter<Notification, RecyclerView.ViewHolder> {

    /**
     * View type for the footer row, which shows progress or an error.
     */
    private static final int TYPE_PROGRESS = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Null, like LOADED, means no footer.
     */
    private NetworkState networkState;
    private Context context;

    private NotificationsClickListener listener;

    public NotificationsAdapter(Context context, NotificationsClickListener listener) {
        super(Notification.DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The base count is the number of loaded notifications, and the footer adds one; for
        // example, 20 loaded items with a LOADING state give 21.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always last; with 21 items, position 20 is the footer and 0 to 19 are
        // notifications.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean hasExtraRow() {
        // Compares by identity with the LOADED constant, so any other non-null state object shows
        // the footer.
        if (networkState != null && networkState != NetworkState.LOADED) {
            return true;
        } else {
            return false;
        }
    }

    public void setNetworkState(NetworkState newNetworkState) {
        // The old state and the old footer flag are taken before the new state is assigned, so
        // both can be compared with the new ones.
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();

        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // After removal getItemCount no longer counts the footer, so it equals the
                // footer's former index; with 20 items the footer was at 20 and the count is now
                // 20.
                notifyItemRemoved(getItemCount());
            } else {
                // The count now includes the footer, so the last index is the new row; with 20
                // items, the count of 21 gives index 20.
                notifyItemInserted(getItemCount() - 1);
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            // The footer stays but holds a different state object, for example going from loading
            // to failed, so it is rebound to switch between the spinner and the message.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_PROGRESS) {
            NetworkItemBinding binding = NetworkItemBinding.inflate(inflater, parent, false);
            return new NetworkStateItemViewHolder(binding);
        } else {
            NotificationItemBinding binding = NotificationItemBinding.inflate(inflater, parent, false);
            return new NotificationsAdapter.NotificationsViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Picks the bind by holder class; every holder that is not a notification holder is
        // treated as the footer.
        if (holder instanceof NotificationsViewHolder) {
            ((NotificationsViewHolder) holder).bindTo(getItem(position), position);
        } else {
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
        }
    }

    public interface NotificationsClickListener {
        void onItemClick(View v, Notification notification);
    }

    public class NotificationsViewHolder extends RecyclerView.ViewHolder {
        private NotificationItemBinding binding;

        public NotificationsViewHolder(NotificationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTo(Notification mNotification, int position) {
            // Because holders are recycled, both branches set the name weight and both text
            // colors, so no style carries over from an earlier item.
            if (mNotification.isRead()) {
                // A null typeface family resets the name to the default font at normal weight; the
                // unread branch instead keeps the current family and adds bold.
                binding.userName.setTypeface(null, Typeface.NORMAL);
                binding.ago.setTextColor(context.getResources().getColor(R.color.description));
                binding.notificationTxt.setTextColor(context.getResources().getColor(R.color.description));
            } else {
                binding.userName.setTypeface(binding.userName.getTypeface(), Typeface.BOLD);
                binding.ago.setTextColor(context.getResources().getColor(R.color.profile_header));
                binding.notificationTxt.setTextColor(context.getResources().getColor(R.color.black));
            }

            // The notification date is shown as text built by Util.covertTimeToText.
            binding.ago.setText(Util.covertTimeToText(context, mNotification.getDate()));

            binding.userView.renderAvatar(mNotification.getUserA().getGender(), mNotification.getUserA().getAvatar_link());
            binding.userView.setUserStatus(mNotification.getUserA().getStatus());

            binding.userName.setText(mNotification.getUserA().getLongName());

            binding.notificationTxt.setText(mNotification.getNotificationTitleN18(context));

            // The listener receives the notification object, not its position.
            binding.notificationRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, mNotification);
                    }
                }
            });
        }
    }

    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(NetworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The spinner shows only for RUNNING and the message only for FAILED; a null state hides
         * both.
         */
        public void bindView(NetworkState networkState) {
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
