/*
 * Maps a token operation from JSON through Gson and passes it between components as a Parcelable,
 * with a DiffUtil callback for list adapters. Besides the server fields, it carries two transient
 * UI fields, position and view, which neither Gson nor the parcel carries.
 */
package com.zensaza.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenOp implements Parcelable {


    /**
     * -1 marks a row with no position assigned yet. This initializer also runs for parcelled
     * instances, so they start at -1 too.
     */
    private transient int position = -1;
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("label")
    private String label;
    private transient View view;
    @Expose
    @SerializedName("date_op")
    private int dateOp;

    /**
     * The JSON key is userB, and getUser_id reads the value.
     */
    @Expose
    @SerializedName("userB")
    private int user_id;


    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("user")
    private UserA user;

    /**
     * Stores value as count and cause as code. id, dateOp and type stay 0, and user stays null.
     */
    public TokenOp(int user_id, int value, int cause, String label) {
        this.user_id = user_id;
        this.count = value;
        this.code = cause;
        this.label = label;

    }

    /**
     * Reads in the order writeToParcel writes: id, count, code, dateOp, label, user. type and
     * user_id are not in the parcel, so they come back as 0, and view comes back as null.
     */
    protected TokenOp(Parcel in) {
        id = in.readInt();
        count = in.readInt();
        code = in.readInt();
        dateOp = in.readInt();
        label = in.readString();
        user = in.readParcelable(User.class.getClassLoader());

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public UserA getUser() {
        return user;
    }

    public void setUser(UserA user) {
        this.user = user;
    }

    public int getDateOp() {
        return dateOp;
    }

    public void setDateOp(int dateOp) {
        this.dateOp = dateOp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. Adding a field to one side without the other
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(count);
        out.writeInt(code);
        out.writeInt(dateOp);
        out.writeString(label);
        out.writeParcelable(user, flags);

    }

    public static final Parcelable.Creator<TokenOp> CREATOR = new Parcelable.Creator<TokenOp>() {
        public TokenOp createFromParcel(Parcel in) {
            return new TokenOp(in);
        }

        public TokenOp[] newArray(int size) {
            return new TokenOp[size];
        }
    };

    /**
     * Items count as the same when their ids match. So every instance built by the public
     * constructor, which leaves id at 0, matches every other such instance.
     */
    public static DiffUtil.ItemCallback<TokenOp> DIFF_CALLBACK = new DiffUtil.ItemCallback<TokenOp>() {
        @Override
        public boolean areItemsTheSame(TokenOp oldItem, TokenOp newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(TokenOp oldItem, TokenOp newItem) {
            return oldItem.equals(newItem);
        }

    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }


}
