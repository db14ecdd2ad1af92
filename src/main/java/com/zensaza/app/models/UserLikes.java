package com.zensaza.app.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A like row: who liked (or was liked) and when. id is the paging key.
 */
public class UserLikes {

    public static DiffUtil.ItemCallback<UserLikes> DIFF_CALLBACK = new DiffUtil.ItemCallback<UserLikes>() {
        @Override
        public boolean areItemsTheSame(@NonNull UserLikes oldItem, @NonNull UserLikes newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserLikes oldItem, @NonNull UserLikes newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("date_add")
    private int date_add;
    @Expose
    @SerializedName("user")
    private User user;

    public int getId() {
        return id;
    }

    /**
     * Seconds.
     */
    public int getDate_add() {
        return date_add;
    }

    public User getUser() {
        return user;
    }
}
