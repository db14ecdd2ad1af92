/*
 * Maps a photo record from JSON through Gson's @Expose and @SerializedName fields, and passes it
 * between Android components as a Parcelable. buildPhoto and buildModelPhoto hand url_min or
 * model_url to Glide to fill an ImageView. DIFF_CALLBACK lets a list adapter match photos by id.
 * withView forwards to the inherited setView and returns the same object, so a photo can be built
 * and decorated in one expression.
 */
package com.zensaza.app.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;

import com.zensaza.app.R;
import com.zensaza.app.lib.GlideApp;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Photo extends PhotoView implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("url_min")
    private String url_min;
    @Expose
    @SerializedName("url_max")
    private String url_max;
    @Expose
    @SerializedName("model_url")
    private String model_url;
    @Expose
    @SerializedName("date_add")
    private String date_add;
    @Expose
    @SerializedName("sponsor")
    private int sponsor;
    /**
     * The JSON key is "model", but the value is held as an int index.
     */
    @Expose
    @SerializedName("model")
    private int modelIndex;
    @Expose
    @SerializedName("likes")
    private int likes;
    @Expose
    @SerializedName("profile_photo_id")
    private int profile_photo_id;
    @Expose
    @SerializedName("likes_id")
    private int likes_id;
    /**
     * This flag is not written to or read from the parcel, so an unparcelled photo has it false
     * and isProfile() then depends only on the id comparison.
     */
    @Expose
    @SerializedName("profile")
    private boolean isProfile;


    /**
     * Fields not passed here (model_url, likes, profile_photo_id, likes_id and the profile flag)
     * keep their Java defaults of null, 0 or false.
     */
    public Photo(int id, String url_min, String url_max, String date_add, int sponsor, int modelIndex) {
        this.id = id;
        this.url_min = url_min;
        this.url_max = url_max;
        this.date_add = date_add;
        this.sponsor = sponsor;
        this.modelIndex = modelIndex;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, url_min, url_max, date_add, sponsor,
     * modelIndex, likes, profile_photo_id, model_url, likes_id. Reordering either side shifts
     * every later value into the wrong field.
     */
    protected Photo(Parcel in) {
        id = in.readInt();
        url_min = in.readString();
        url_max = in.readString();
        date_add = in.readString();
        sponsor = in.readInt();
        modelIndex = in.readInt();
        likes = in.readInt();
        profile_photo_id = in.readInt();
        model_url = in.readString();
        likes_id = in.readInt();
    }

    public Photo() {

    }

    public int getId() {
        return id;
    }

    public String getUrl_min() {
        return url_min;
    }

    public String getUrl_max() {
        return url_max;
    }

    public String getDate_add() {
        return date_add;
    }

    /**
     * Returns the same sponsor value as getSponsor.
     */
    public int getSponsoring() {
        return sponsor;
    }

    public boolean isProfile() {
        // True when the flag is set or when profile_photo_id matches this photo's id. For example,
        // id 42 with profile_photo_id 42 counts as a profile photo even with the flag false, and
        // an instance with both ids left at 0 also returns true.
        return isProfile || getProfile_photo_id() == id;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public int getLikes() {
        return likes;
    }

    public int getProfile_photo_id() {
        return profile_photo_id;
    }

    public String getModel_url() {
        return model_url;
    }

    public void buildPhoto(Context context, ImageView imageView) {
        // When url_min is null or empty nothing is loaded, and the ImageView keeps whatever it
        // showed before. Otherwise the same empty-image drawable shows while loading and if
        // loading fails.
        if (getUrl_min() != null && !getUrl_min().equals(""))
            GlideApp.with(context)
                    .load(getUrl_min())
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .into(imageView);

    }

    public void buildModelPhoto(Context context, ImageView imageView) {
        // Same guard and drawables as buildPhoto, but loads model_url.
        if (getModel_url() != null && !getModel_url().equals(""))
            GlideApp.with(context)
                    .load(getModel_url())
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .into(imageView);

    }

    public void setModel_url(String model_url) {
        this.model_url = model_url;
    }

    public void setProfile_photo_id(int profile_photo_id) {
        this.profile_photo_id = profile_photo_id;
    }

    public int getLikes_id() {
        return likes_id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLikes_id(int likes_id) {
        this.likes_id = likes_id;
    }

    /**
     * Mutates and returns this instance rather than a copy.
     */
    public Photo withView(int id, String message, int delay, String token) {
        setView(id, message, delay, token);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(url_min);
        out.writeString(url_max);
        out.writeString(date_add);
        out.writeInt(sponsor);
        out.writeInt(modelIndex);
        out.writeInt(likes);
        out.writeInt(profile_photo_id);
        out.writeString(model_url);
        out.writeInt(likes_id);
    }

    /**
     * Android looks up this CREATOR field when rebuilding a Photo from a parcel.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public int getSponsor() {
        return sponsor;
    }

    public void setSponsor(int sponsor) {
        this.sponsor = sponsor;
    }


    /**
     * Items count as the same when their ids match. Content equality is whatever equals() gives
     * for the two objects.
     */
    public static DiffUtil.ItemCallback<Photo> DIFF_CALLBACK = new DiffUtil.ItemCallback<Photo>() {
        @Override
        public boolean areItemsTheSame(Photo oldItem, Photo newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Photo oldItem, Photo newItem) {
            return oldItem.equals(newItem);
        }

    };
}
