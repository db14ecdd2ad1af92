/*
 * A friend entry that can be passed between Android components as a Parcelable and diffed in
 * RecyclerView lists. Identity for DiffUtil and for equals is the user id alone. Two entries with
 * the same id but different names therefore count as the same item with the same contents.
 */
package com.zensaza.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class Friend extends UserA implements Parcelable {


    public static DiffUtil.ItemCallback<Friend> DIFF_CALLBACK = new DiffUtil.ItemCallback<Friend>() {
        @Override
        public boolean areItemsTheSame(@NonNull Friend oldItem, @NonNull Friend newItem) {
            return oldItem.getUserId() == newItem.getUserId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Friend oldItem, @NonNull Friend newItem) {

            // Because equals compares only user ids, a changed name or avatar on the same id is
            // reported as unchanged content, and DiffUtil dispatches no change for that row.
            return oldItem.equals(newItem);
        }
    };



    /**
     * Reads the fields in the same order writeToParcel writes them (int, string, string, int,
     * string, int, int, string); reordering either side shifts every later field.
     */
    protected Friend(Parcel in) {
            setId(in.readInt());
            setName(in.readString());
            setSurName(in.readString());
            setCountry(in.readInt());
            status = in.readString();
            timestamp = in.readInt();
            setGender(in.readInt());
            setAvatar_link(in.readString());
        }

        public static final Creator<Friend> CREATOR = new Creator<Friend>() {
            @Override
            public Friend createFromParcel(Parcel in) {
                return new Friend(in);
            }

            @Override
            public Friend[] newArray(int size) {
                return new Friend[size];
            }
        };





        @Override
        public int describeContents() {
            return 0;
        }

        @Override


      public void writeToParcel(Parcel dest, int flags) {
            // Each write must stay in step with the matching read in the Parcel constructor,
            // including its type.
            dest.writeInt(getUserId());
            dest.writeString(getName());
            dest.writeString(getSurName());
            dest.writeInt(getCountry());
            dest.writeString(getStatus());
            dest.writeInt(getTimestamp());
            dest.writeInt(getGender());
            dest.writeString(getAvatar_link());
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            else if ( ((Friend) object).getUserId() != this.getUserId() )
                return false;
            return true;
        }
    }
