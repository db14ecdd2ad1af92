package com.zensaza.app.models;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.zensaza.app.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanmeza.mqttchat.core.presence.Presence;

import java.util.ArrayList;
import java.util.List;

/**
 * Another user as the lists and the profile screen show them, with the relation to the logged
 * user and that user's privacy settings.
 */
public class User extends UserA {

    public static DiffUtil.ItemCallback<User> DIFF_CALLBACK = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return oldItem.getUserId() == newItem.getUserId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Expose
    @SerializedName("relation")
    private Relation relation;
    @Expose
    @SerializedName("settings")
    private Settings settings;
    @Expose
    @SerializedName("reservedUser")
    private ReservedUser reservedUser;
    @Expose
    @SerializedName("friends")
    private List<Friend> friends;
    @Expose
    @SerializedName("friends_count")
    private int friendsCount;
    @Expose
    @SerializedName("avatar_link_max")
    private String avatar_link_max;

    public User() {
        super();
    }

    /**
     * A seed user: displayName is the whole name, shown until the profile is loaded.
     */
    public User(int userId, String displayName, int gender, String avatarLink) {
        super();
        setId(userId);
        setName(displayName);
        setGender(gender);
        setAvatar_link(avatarLink);
    }

    protected User(Parcel in) {
        super(in);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Never null: a user with no relation sent reads as none (I).
     */
    public Relation getRelation() {
        if (relation == null) relation = new Relation();
        return relation;
    }

    public Settings getSettings() {
        return settings;
    }

    public ReservedUser getReservedUser() {
        return reservedUser;
    }

    /**
     * The first friends sent with the profile; getFriendsCount() counts them all.
     */
    public List<Friend> getFriends() {
        if (friends == null) friends = new ArrayList<>();
        return friends;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public String getAvatar_link_max() {
        return avatar_link_max;
    }

    /**
     * The photos as the viewer shows them: each one carries this user as its owner.
     */
    public List<Photo> getPhotosView() {
        List<Photo> photosView = new ArrayList<>(getPhotos());
        for (Photo photo : photosView) {
            photo.setOwner(getUserId(), getLongName(), getGender(), getAvatar_link(), getStatus());
        }
        return photosView;
    }

    /**
     * Hidden when offline; otherwise the online, busy or away icon.
     */
    public void buildProfileStatus(Context context, ImageView imageView) {
        if (getStatus().equals(Presence.OFFLINE)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (getStatus().equals(Presence.ONLINE)) {
                imageView.setImageResource(R.drawable.ic_profile_status_online);
            } else if (getStatus().equals(Presence.BUSY)) {
                imageView.setImageResource(R.drawable.ic_profile_status_busy);
            } else {
                imageView.setImageResource(R.drawable.ic_profile_status_away);
            }
        }
    }
}
