/*
 * Holds a chat user's profile and presence, built from a server JSON object, compared by userId,
 * diffed for RecyclerView lists and passed between Android components as a Parcelable.
 * userFromJson sets only the fields present, keeping defaults for string values that read as
 * "null", and returns null on any parse failure. equals looks only at userId, while DIFF_CALLBACK
 * matches rows by the separate id field; writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.lanmeza.mqttchat.core.messenger;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.presence.Presence;
import com.lanmeza.mqttchat.core.util.Util;

import org.json.JSONObject;

public class User implements Parcelable {
    /**
     * Separate from userId: DIFF_CALLBACK uses id for row identity, while equals and toString use
     * userId.
     */
    private int id;
    private int userId;
    private String Name;
    private String surName;
    private String profileLink;
    private String avatarLink;
    private int gender;
    /**
     * Stays Presence.OFFLINE until JSON or a setter supplies a status.
     */
    private String status = Presence.OFFLINE;
    /**
     * Kept as text; ContactsArrayList.copy parses it with Integer.parseInt to decide whether a
     * presence update is newer, so it must hold a whole number when set.
     */
    private String timestamp;

    public User() {
    }

    /**
     * Returns null when the data is not a JSON object or a present field has the wrong type, for
     * example a non-numeric "userid", so callers must check for null. The getString method of
     * org.json yields "null" for a JSON null, which the checks below skip; name and surname pass
     * through Util.capitalizeString while links are kept as sent.
     */
    public static User userFromJson(String data) {
        try {
            JSONObject obj = new JSONObject(data);

            User user = new User();

            if (obj.has("id")) {
                user.setId(obj.getInt("id"));
            }
            if (obj.has("userid")) {
                user.setUserId(obj.getInt("userid"));
            }
            if (obj.has("name") && !obj.getString("name").equals("null")) {
                user.setName(Util.capitalizeString(obj.getString("name")));
            }
            if (obj.has("surname") && !obj.getString("surname").equals("null")) {
                user.setSurName(Util.capitalizeString(obj.getString("surname")));
            }
            if (obj.has("avatar_link") && !obj.getString("avatar_link").equals("null")) {
                user.setAvatarLink(obj.getString("avatar_link"));
            }
            if (obj.has("profile_link") && !obj.getString("profile_link").equals("null")) {
                user.setProfileLink(obj.getString("profile_link"));
            }
            if (obj.has("gender")) {
                user.setGender(obj.getInt("gender"));
            }
            if (obj.has("status") && !obj.getString("status").equals("null")) {
                user.setStatus(obj.getString("status"));
            }
            if (obj.has("timestamp") && !obj.getString("timestamp").equals("null")) {
                user.setTimestamp(obj.getString("timestamp"));
            }

            return user;
        } catch (Exception e) {
            Log.e(Config.mqttchat_TAG, e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Two users are equal when their userId values match, whatever their id, names or status.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        User user = (User) obj;
        return user.getUserId() == this.getUserId();
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public String getStatus() {
        return status;
    }

    public String getSurName() {
        return surName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatarLink(String avatarLink) {
        this.avatarLink = avatarLink;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The label "id" shows userId, not the id field.
        return "[id=" + getUserId() +
                ",name=" + getName() +
                ",surname=" + getSurName() +
                ",avatar_link=" + getAvatarLink() +
                ",profile_link=" + getProfileLink() +
                ",gender=" + getGender() +
                ",status=" + getStatus() +
                ",t=" + getTimestamp() +
                "]";
    }

    /**
     * Rows match on id; contents compare every field, so edits to name, status or avatar rebind
     * the row.
     */
    public static DiffUtil.ItemCallback<User> DIFF_CALLBACK = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldUser, @NonNull User newUser) {
            return oldUser.getId() == newUser.getId();
        }

        @Override
        public boolean areContentsTheSame(
                @NonNull User oldUser, @NonNull User newUser) {
            // Calling equals first makes a change of userId count as changed content even when id
            // is unchanged; TextUtils.equals treats two nulls as equal.
            return oldUser.equals(newUser)
                    && TextUtils.equals(oldUser.getName(), newUser.getName())
                    && TextUtils.equals(oldUser.getSurName(), newUser.getSurName())
                    && TextUtils.equals(oldUser.getAvatarLink(), newUser.getAvatarLink())
                    && TextUtils.equals(oldUser.getProfileLink(), newUser.getProfileLink())
                    && oldUser.getGender() == newUser.getGender()
                    && TextUtils.equals(oldUser.getStatus(), newUser.getStatus())
                    && TextUtils.equals(oldUser.getTimestamp(), newUser.getTimestamp());
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them; adding a field means
        // changing both in step.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.Name);
        dest.writeString(this.surName);
        dest.writeString(this.profileLink);
        dest.writeString(this.avatarLink);
        dest.writeInt(this.gender);
        dest.writeString(this.status);
        dest.writeString(this.timestamp);
    }

    /**
     * Rebuilds a User from a Parcel filled by writeToParcel; a reordering on either side would
     * load values into the wrong fields.
     */
    public User(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.Name = in.readString();
        this.surName = in.readString();
        this.profileLink = in.readString();
        this.avatarLink = in.readString();
        this.gender = in.readInt();
        this.status = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * Android uses this to recreate User objects and arrays when reading them from a Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
