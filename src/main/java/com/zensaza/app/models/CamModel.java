/*
 * Read-only record of an id, a name and a url; it has no setters and no explicit constructor, so
 * Gson reflection fills its fields.
 */
package com.zensaza.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CamModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String Name;

    @Expose
    @SerializedName("url")
    private String url;

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
