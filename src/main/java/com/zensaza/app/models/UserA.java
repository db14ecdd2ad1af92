package com.zensaza.app.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zensaza.app.R;
import com.zensaza.app.lib.GlideApp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanmeza.mqttchat.core.presence.Presence;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The fields that every user shape shares. The JSON names here must not be used again by a
 * subclass (settings, balance, top_bar, reservedUser, relation, fb_country, ok are theirs).
 * The parcel carries the profile fields, not the account or the photos.
 */
public class UserA implements Parcelable {

    @Expose
    @SerializedName("id")
    private int userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("surname")
    private String surName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("country")
    private int country;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("birthday")
    private String birthday;
    @Expose
    @SerializedName("avatar_link")
    private String avatar_link;
    @Expose
    @SerializedName("fb_id")
    private String facebook_id;
    @Expose
    @SerializedName("status")
    protected String status;
    @Expose
    @SerializedName("timestamp")
    protected int timestamp;
    @Expose
    @SerializedName("reserved")
    private boolean reserved;
    @Expose
    @SerializedName("account")
    protected Account account;
    @Expose
    @SerializedName("photos")
    private List<Photo> photos;

    public UserA() {
    }

    public UserA(int userId, String name, String surName, String birthday, int gender) {
        this.userId = userId;
        this.name = name;
        this.surName = surName;
        this.birthday = birthday;
        this.gender = gender;
    }

    protected UserA(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        surName = in.readString();
        gender = in.readInt();
        country = in.readInt();
        city = in.readString();
        birthday = in.readString();
        avatar_link = in.readString();
        status = in.readString();
        timestamp = in.readInt();
        reserved = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(surName);
        dest.writeInt(gender);
        dest.writeInt(country);
        dest.writeString(city);
        dest.writeString(birthday);
        dest.writeString(avatar_link);
        dest.writeString(status);
        dest.writeInt(timestamp);
        dest.writeByte((byte) (reserved ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserA> CREATOR = new Creator<UserA>() {
        @Override
        public UserA createFromParcel(Parcel in) {
            return new UserA(in);
        }

        @Override
        public UserA[] newArray(int size) {
            return new UserA[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    /**
     * "name surname", or the name alone when there is no surname.
     */
    public String getLongName() {
        return surName == null || surName.equals("") ? name : name + " " + surName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * yyyy-MM-dd
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * In whole years; 0 when the birthday is unknown.
     */
    public int getAge() {
        if (birthday == null) return 0;
        Calendar dob = Calendar.getInstance();
        try {
            dob.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        } catch (ParseException e) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) age--;
        return age;
    }

    public String getAvatar_link() {
        return avatar_link;
    }

    public void setAvatar_link(String avatar_link) {
        this.avatar_link = avatar_link;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    /**
     * A Presence value; offline when unknown.
     */
    public String getStatus() {
        return status == null ? Presence.OFFLINE : status;
    }

    /**
     * Last seen, in seconds; 0 when unknown.
     */
    public int getTimestamp() {
        return timestamp;
    }

    public boolean isReserved() {
        return reserved;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Never null, and the same list on each call, so screens may fill it.
     */
    public List<Photo> getPhotos() {
        if (photos == null) photos = new ArrayList<>();
        return photos;
    }

    /**
     * The avatar, or the gender's default picture when there is none.
     */
    public void buildProfilePhoto(Context context, ImageView imageView) {
        int placeholder = gender > 0 ? R.drawable.avatar_girl : R.drawable.avatar_men;
        if (avatar_link != null && !avatar_link.equals("")) {
            GlideApp.with(context)
                    .load(avatar_link)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .dontAnimate()
                    .into(imageView);
        } else {
            imageView.setImageResource(placeholder);
        }
    }
}
