/*
 * Shows a fixed list of users as RecyclerView rows, each with full name, presence avatar and, for
 * users who are not online, a time-ago line. The list is the caller's own instance and is read on
 * each bind, so the caller changes it in place and then calls notifyDataSetChanged. A row tap is
 * passed to the listener, which is cast to SearchActivity to reach its onItemClick.
 */
package com.lanmeza.mqttchat.gui.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.databinding.UserRowBinding;

import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.tools.common.DateMessageUtils;

import java.util.List;

public class FilterUsersAdapter extends RecyclerView.Adapter {

    public List<User> users;
    public Context context;
    public FilterUserClickListener listener;

    /**
     * Declares no methods; the tap is dispatched by casting the listener to SearchActivity
     * instead.
     */
    public interface FilterUserClickListener {
    }

    public FilterUsersAdapter(Context context, FilterUserClickListener listener, List<User> userList) {
        this.context = context;
        this.listener = listener;
        this.users = userList;

    }


    @Override
    public int getItemCount() {
        return users.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Safe as long as every holder comes from onCreateViewHolder below, which only creates
        // UsersViewHolder.
        UsersViewHolder _holder = ((UsersViewHolder) holder);
        User user = users.get(position);

        _holder.binding.name.setText(user.getName() + " " + user.getSurName());
        // The time-ago line is hidden when presence equals ONLINE and shown for any other status.
        _holder.binding.description.setVisibility(user.getStatus().equals(Presence.ONLINE) ? View.GONE : View.VISIBLE);
        _holder.binding.description.setText(DateMessageUtils.ContactAgo(context, user.getTimestamp()));
        _holder.binding.photo.renderAvatar(user.getGender(), user.getAvatarLink());
        _holder.binding.photo.setUserStatus(user.getStatus());


        // A new listener is set on each bind, so a recycled row always reports the user it is
        // bound to now.
        _holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((SearchActivity) listener).onItemClick(v, user);
                }
            }
        });

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToParent is false because RecyclerView adds the row itself.
        UserRowBinding itemBinding = UserRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UsersViewHolder(itemBinding);
    }

    public class UsersViewHolder extends RecyclerView.ViewHolder {

        public UserRowBinding binding;

        public UsersViewHolder(@NonNull UserRowBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

    }


}
