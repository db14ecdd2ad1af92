/*
 * Shows a paged list of users in a RecyclerView and adds one status row at the end while a page is
 * loading or has failed. getItemCount, getItemViewType and onBindViewHolder all depend on
 * hasExtraRow, which reads the networkState field. setNetworkState is the method that changes that
 * field, and it sends the matching insert, remove or change notification so the adapter's row
 * count stays consistent. Taps on user rows go to the UserClickListener given to the constructor.
 */
package com.lanmeza.mqttchat.gui.ui.fragments.users;

import app.chat.ui.databinding.NetworkStateBinding;
import app.chat.ui.databinding.UserRowBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.gui.models.NetworkState;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

public class UsersAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {

    public interface UserClickListener{
        void onItemClick(View view, User user);
    }

    public Context context;
    public UserClickListener listener;
    public NetworkState networkState;

    public UsersAdapter(Context context, UserClickListener listener) {
        super(User.DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The status row comes after all loaded users. For example, 20 users with a loading or
        // failed state give a count of 21.
        return super.getItemCount() + (hasExtraRow()?1:0);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the status row in the last position and 1 is a user row.
        // onCreateViewHolder switches on the same two numbers.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }
    public final boolean hasExtraRow() {
        // A null state, seen before the first page load reports anything, and LOADED both mean
        // there is no extra row.
        return networkState != null && networkState != NetworkState.LOADED;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  UsersViewHolder){
            UsersViewHolder userViewHolder = (UsersViewHolder) holder;
            // Placeholders are disabled in UsersViewModel's paging config, so any position before
            // the status row holds a loaded user.
            final User item = getItem(position);
            userViewHolder.binding.name.setText( item.getName()+" "+item.getSurName());
            // The last-seen description is hidden for users whose status is ONLINE and shown for
            // everyone else.
            userViewHolder.binding.description.setVisibility(item.getStatus().equals(Presence.ONLINE)? View.GONE:View.VISIBLE);
            userViewHolder.binding.description.setText(DateMessageUtils.ContactAgo(context, item.getTimestamp()));
            userViewHolder.binding.photo.renderAvatar(item.getGender() ,item.getAvatarLink());
            userViewHolder.binding.photo.setUserStatus(item.getStatus());
            // The listener is read when the row is tapped, not when it is bound, so a listener
            // replaced later is still the one used.
            userViewHolder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onItemClick(view, item);
                    }
                }
            });

        }else {
            NetworkStateItemViewHolder networkStateItemViewHolder= (NetworkStateItemViewHolder) holder;
            // The field is copied into a local, so both visibility checks below work on the same
            // state object.
            NetworkState networkState= this.networkState;
            if (networkState!=null && networkState.status == NetworkState.Status.RUNNING) {
                networkStateItemViewHolder.binding.progressBar.setVisibility(ProgressBar.VISIBLE);
            } else {
                networkStateItemViewHolder.binding.progressBar.setVisibility(ProgressBar.GONE);
            }

            if (networkState!=null && networkState.status == NetworkState.Status.FAILED) {
                networkStateItemViewHolder.binding.errorMsg.setVisibility( TextView.VISIBLE);
                networkStateItemViewHolder.binding.errorMsg.setText(networkState.msg);
            } else {
                networkStateItemViewHolder.binding.errorMsg.setVisibility(TextView.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            NetworkStateBinding networkStateBinding = NetworkStateBinding.inflate(layoutInflater,parent,false);
            return new NetworkStateItemViewHolder(networkStateBinding);
        } else {
            UserRowBinding userRowBinding = UserRowBinding.inflate(layoutInflater,parent,false);
            return new UsersViewHolder(userRowBinding);
        }
    }

    public void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        // The extra-row flag is captured before and after the field changes, because getItemCount
        // depends on it.
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();

        if (previousExtraRow != newExtraRow) {
            // When the row disappears, getItemCount already leaves it out, so the removed position
            // equals the new count. For example, with 20 users the old count is 21, the row was at
            // index 20, and the new count is 20.
            if (previousExtraRow) {
                notifyItemRemoved(getItemCount());
            } else {
                // When the row appears, it is the last index. For example, with 20 users the new
                // count is 21 and the row is inserted at 20.
                notifyItemInserted(getItemCount() - 1);
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Holds the data binding of one user row, so onBindViewHolder can reach its views directly.
     */
    public class UsersViewHolder extends RecyclerView.ViewHolder {
        public UserRowBinding binding;
        public UsersViewHolder(UserRowBinding binding){
            super(binding.getRoot());
            this.binding= binding;
        }
    }
    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        public NetworkStateBinding binding;
        public NetworkStateItemViewHolder(NetworkStateBinding binding){
            super(binding.getRoot());
            this.binding= binding;
        }
    }
}
